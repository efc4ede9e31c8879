/*
 * Server stand-in, money/* and sale/getIncomeList: balances, cards, withdrawals, trade password.
 */
package scarserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MoneyApi {
    /** A bound bank card. */
    public static class Card {
        public String cardNo, bankname, banktype, name, IDNo, telephone;
    }

    /** A withdrawal: state "0" waits for review, "1" is approved. */
    public static class Withdrawal {
        public String money, createTime, completeTime, state, cardNo, bankname, banktype;
    }

    private final ScarServer server;
    public final Map<String, List<Card>> cards = new ConcurrentHashMap<>();
    public final Map<String, List<Withdrawal>> withdrawals = new ConcurrentHashMap<>();
    /** Users who passed an SMS check or gave the old trade password: their next updateTradePassword is allowed. */
    private final Set<String> mayChangeTradePassword = new HashSet<>();

    MoneyApi(ScarServer server) {
        this.server = server;
        server.on("/money/getMoneyInfo.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("bankCount", String.valueOf(cardsOf(u.id).size()));
            m.put("isSet", u.tradePassword == null ? "0" : "1");
            m.put("money", balance(u.id).toPlainString());
            return m;
        });
        // The wallet's two amounts are added to the user info that UserApi answers.
        server.on("/sale/getIncomeList.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            String type = req.str("type"), begin = req.str("beginDate"), end = req.str("endDate");
            LocalDate today = LocalDate.now(), from, to;
            if (type == null) {
                try {
                    from = begin == null ? LocalDate.MIN : LocalDate.parse(begin);
                    to = end == null ? LocalDate.MAX : LocalDate.parse(end);
                } catch (RuntimeException e) {
                    return ScarServer.error("日期不正确");
                }
            } else if ("0".equals(type)) {
                from = to = today;
            } else if ("1".equals(type)) {
                from = today.with(DayOfWeek.MONDAY);
                to = from.plusDays(6);
            } else if ("2".equals(type)) {
                from = today.withDayOfMonth(1);
                to = today.withDayOfMonth(today.lengthOfMonth());
            } else {
                return ScarServer.error("类型错误");
            }
            List<MainApi.ShopOrder> found = new ArrayList<>();
            for (MainApi.ShopOrder o : server.mainApi.ordersOf(u.id)) {
                LocalDate day = LocalDate.parse(o.useTime.substring(0, 10));
                if (!day.isBefore(from) && !day.isAfter(to)) {
                    found.add(o);
                }
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("incomeMoney", sum(found, true).toPlainString());
            m.put("saleMoney", sum(found, false).toPlainString());
            m.put("list", page(found, req));
            return m;
        });
        server.on("/money/getBankList.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("list", cardsOf(u.id));
            return m;
        });
        // An unknown number is answered without bankname and banktype.
        server.on("/money/getTypeByBankCard.do", req -> {
            Map<String, Object> m = ScarServer.ok();
            JsonObject bin = bin(req.str("bankCard"));
            if (bin != null) {
                m.put("bankname", bin.get("bankname").getAsString());
                m.put("banktype", bin.get("banktype").getAsString());
            }
            return m;
        });
        server.on("/money/getCardCode.do", req -> {
            String telephone = req.str("telephone");
            if (server.user(req) == null) {
                return ScarServer.error("用户不存在");
            }
            if (telephone == null || !telephone.matches("\\d{11}")) {
                return ScarServer.error("手机号不正确");
            }
            server.sendSms("card", telephone);
            return ScarServer.ok();
        });
        server.on("/money/saveCardInfo.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            String cardNo = req.str("cardNo"), name = req.str("name"), IDNo = req.str("IDNo");
            JsonObject bin = bin(cardNo);
            if (bin == null) {
                return ScarServer.error("无效卡号");
            }
            if (name == null || name.trim().isEmpty() || IDNo == null || IDNo.length() != 18) {
                return ScarServer.error("持卡人信息不完整");
            }
            for (Card c : cardsOf(u.id)) {
                if (c.cardNo.equals(cardNo)) {
                    return ScarServer.error("该银行卡已绑定");
                }
            }
            if (!server.checkSms("card", req.str("telephone"), req.str("cardCode"))) {
                return ScarServer.error("验证码错误");
            }
            Card c = new Card();
            c.cardNo = cardNo;
            c.bankname = bin.get("bankname").getAsString();
            c.banktype = bin.get("banktype").getAsString();
            c.name = name;
            c.IDNo = IDNo;
            c.telephone = req.str("telephone");
            cardsOf(u.id).add(c);
            return ScarServer.ok();
        });
        tradeCode("/money/getSetTradeCode.do", "/money/getSetTradeCodeValidate.do", "settrade", "setTradeCode");
        tradeCode("/money/getFindTradeCode.do", "/money/getFindTradeCodeValidate.do", "findtrade", "findTradeCode");
        server.on("/money/selectValidateTradePassword.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            if (u.tradePassword == null || !u.tradePassword.equals(req.str("tradepassword"))) {
                return ScarServer.error("交易密码错误");
            }
            mayChangeTradePassword.add(u.id);
            return ScarServer.ok();
        });
        // The app names the user `userId` here.
        server.on("/money/updateTradePassword.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            String password = req.str("tradepassword");
            if (password == null || !password.matches("[0-9a-f]{32}")) {
                return ScarServer.error("交易密码格式错误");
            }
            if (!mayChangeTradePassword.remove(u.id)) {
                return ScarServer.error("请先验证身份");
            }
            u.tradePassword = password;
            return ScarServer.ok();
        });
        server.on("/money/updateMoneyOut.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            if (u.tradePassword == null) {
                return ScarServer.error("请先设置交易密码");
            }
            if (!u.tradePassword.equals(req.str("tradepassword"))) {
                return ScarServer.error("交易密码错误");
            }
            Card card = null;
            for (Card c : cardsOf(u.id)) {
                if (c.cardNo.equals(req.str("cardNo"))) {
                    card = c;
                }
            }
            if (card == null) {
                return ScarServer.error("请选择已绑定的银行卡");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(req.str("money")).setScale(2, RoundingMode.HALF_UP);
            } catch (RuntimeException e) {
                return ScarServer.error("提现金额不正确");
            }
            if (money.compareTo(new BigDecimal(100)) < 0) {
                return ScarServer.error("提现金额不能少于100元");
            }
            if (money.compareTo(balance(u.id)) > 0) {
                return ScarServer.error("余额不足");
            }
            Withdrawal w = new Withdrawal();
            w.money = money.toPlainString();
            w.createTime = now();
            w.state = "0";
            w.cardNo = card.cardNo;
            w.bankname = card.bankname;
            w.banktype = card.banktype;
            withdrawalsOf(u.id).add(0, w);
            Map<String, Object> m = ScarServer.ok();
            m.put("money", w.money);
            m.put("createTime", w.createTime);
            m.put("state", w.state);
            return m;
        });
        server.on("/money/getWithdrawList.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("list", page(withdrawalsOf(u.id), req));
            return m;
        });
    }

    /** SMS code for setting or finding the trade password, sent to the account's phone; a right code allows the change. */
    private void tradeCode(String sendPath, String checkPath, String purpose, String codeKey) {
        server.on(sendPath, req -> {
            ScarServer.User u = server.user(req);
            if (u == null || !u.telephone.equals(req.str("telephone"))) {
                return ScarServer.error("手机号与账号不符");
            }
            server.sendSms(purpose, u.telephone);
            return ScarServer.ok();
        });
        server.on(checkPath, req -> {
            ScarServer.User u = server.user(req);
            if (u == null || !server.checkSms(purpose, u.telephone, req.str(codeKey))) {
                return ScarServer.error("验证码错误");
            }
            mayChangeTradePassword.add(u.id);
            return ScarServer.ok();
        });
    }

    /** Back office: approves the user's withdrawals that wait for review. */
    public void approveWithdrawals(String userId) {
        synchronized (server) {
            for (Withdrawal w : withdrawalsOf(userId)) {
                if ("0".equals(w.state)) {
                    w.state = "1";
                    w.completeTime = now();
                }
            }
        }
    }

    public List<Card> cardsOf(String userId) {
        return cards.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public List<Withdrawal> withdrawalsOf(String userId) {
        return withdrawals.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Commissions of the user's bound orders less every withdrawal (pending ones are held back too). */
    public BigDecimal balance(String userId) {
        BigDecimal out = sum(server.mainApi.ordersOf(userId), true);
        for (Withdrawal w : withdrawalsOf(userId)) {
            out = out.subtract(new BigDecimal(w.money));
        }
        return out;
    }

    /** Sum of the commissions (or of the sale amounts) of the orders. */
    static BigDecimal sum(List<MainApi.ShopOrder> orders, boolean commission) {
        BigDecimal out = BigDecimal.ZERO.setScale(2);
        for (MainApi.ShopOrder o : orders) {
            String v = commission ? o.UorderExpense : o.money;
            out = out.add(new BigDecimal(v == null ? "0" : v));
        }
        return out;
    }

    private JsonObject bin(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return null;
        }
        for (JsonElement e : server.catalogue.getAsJsonArray("cardBins")) {
            if (cardNo.startsWith(e.getAsJsonObject().get("prefix").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The page named by pageIndex (from 1) and pageSize. */
    private static <T> List<T> page(List<T> all, ScarServer.Req req) {
        int size = Math.max(1, req.num("pageSize", 10));
        int from = Math.max(0, (req.num("pageIndex", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
