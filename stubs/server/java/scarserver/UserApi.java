/*
 * Server stand-in, user/*: login, register, password reset, profile, real-name verification.
 */
package scarserver;

import java.util.Map;

public class UserApi {
    private final ScarServer server;

    UserApi(ScarServer server) {
        this.server = server;
        server.on("/user/getUserLogin.do", req -> {
            ScarServer.User u = server.userByPhone(req.str("telephone"));
            if (u == null || !u.password.equals(req.str("password"))) {
                return ScarServer.error("手机号或密码错误");
            }
            return userInfo(u);
        });
        server.on("/user/getRegisterCode.do", req -> {
            String telephone = req.str("telephone");
            if (telephone == null || telephone.isEmpty()) {
                return ScarServer.error("请输入手机号");
            }
            if (server.userByPhone(telephone) != null) {
                return ScarServer.error("该手机号已注册");
            }
            server.sendSms("register", telephone);
            return ScarServer.ok();
        });
        server.on("/user/updateRegister.do", req -> {
            String telephone = req.str("telephone"), password = req.str("password");
            if (password == null || password.isEmpty()) {
                return ScarServer.error("请输入密码");
            }
            if (server.userByPhone(telephone) != null) {
                return ScarServer.error("该手机号已注册");
            }
            if (!server.checkSms("register", telephone, req.str("registerCode"))) {
                return ScarServer.error("验证码错误");
            }
            server.addUser(telephone, "").password = password;
            return ScarServer.ok();
        });
        server.on("/user/getPasswordCode.do", req -> {
            if (server.userByPhone(req.str("telephone")) == null) {
                return ScarServer.error("该手机号未注册");
            }
            server.sendSms("findpwd", req.str("telephone"));
            return ScarServer.ok();
        });
        server.on("/user/updateFindPassword.do", req -> {
            String telephone = req.str("telephone"), password = req.str("password");
            ScarServer.User u = server.userByPhone(telephone);
            if (u == null) {
                return ScarServer.error("该手机号未注册");
            }
            if (password == null || password.isEmpty()) {
                return ScarServer.error("请输入密码");
            }
            if (!server.checkSms("findpwd", telephone, req.str("findCode"))) {
                return ScarServer.error("验证码错误");
            }
            u.password = password;
            return ScarServer.ok();
        });
        server.on("/user/getUserInfo.do", req -> {
            ScarServer.User u = server.user(req);
            return u == null ? ScarServer.error("用户不存在") : userInfo(u);
        });
        server.on("/user/updateUser.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            String nickname = req.str("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) {
                    return ScarServer.error("昵称不能为空");
                }
                u.nickname = nickname;
            }
            // An empty photo part (the nickname change sends one) changes nothing.
            if (req.file("photo") != null) {
                u.photo = u.bigphoto = req.file("photo");
            }
            return ScarServer.ok();
        });
        // errCode 0 also when nothing was submitted: the fields are then empty.
        server.on("/user/getValidateInfo.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("realname", u.realname);
            m.put("type", u.type);
            m.put("cardUp", u.cardUp);
            m.put("cardDown", u.cardDown);
            m.put("workUp", u.workUp);
            m.put("workDown", u.workDown);
            return m;
        });
        server.on("/user/saveInfoValidate.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            if ("2".equals(u.isnormal)) {
                return ScarServer.error("已通过认证");
            }
            String realname = req.str("realname"), type = req.str("type");
            if (realname == null || realname.trim().isEmpty()) {
                return ScarServer.error("请输入真实姓名");
            }
            if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
                return ScarServer.error("请选择职业");
            }
            for (String part : new String[]{"cardUp", "cardDown", "workUp", "workDown"}) {
                if (req.file(part) == null) {
                    return ScarServer.error("请上传证件照片");
                }
            }
            u.realname = realname;
            u.type = type;
            u.cardUp = req.file("cardUp");
            u.cardDown = req.file("cardDown");
            u.workUp = req.file("workUp");
            u.workDown = req.file("workDown");
            u.isnormal = "1";
            return ScarServer.ok();
        });
    }

    /** Back office: approves the submitted verification of that user (isnormal "1" becomes "2"). */
    public boolean approveValidate(String userId) {
        synchronized (server) {
            ScarServer.User u = server.users.get(userId);
            if (u == null || !"1".equals(u.isnormal)) {
                return false;
            }
            u.isnormal = "2";
            return true;
        }
    }

    /** The user as UserBean reads it. */
    Map<String, Object> userInfo(ScarServer.User u) {
        Map<String, Object> m = ScarServer.ok();
        m.put("id", u.id);
        m.put("telephone", u.telephone);
        m.put("nickname", u.nickname);
        m.put("photo", u.photo);
        m.put("bigphoto", u.bigphoto);
        m.put("isnormal", u.isnormal);
        m.put("myMoney", server.moneyApi.balance(u.id).toPlainString());
        m.put("saleMoney", MoneyApi.sum(server.mainApi.ordersOf(u.id), false).toPlainString());
        return m;
    }
}
