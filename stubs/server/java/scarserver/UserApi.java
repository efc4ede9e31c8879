/*
 * Server stand-in, user/*: login, register, password reset, profile, real-name verification (A1-A8).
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
        return m;
    }
}
