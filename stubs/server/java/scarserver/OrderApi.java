/*
 * Server stand-in, shopsafe/selectOrder, cancel, updatecode, pay/*, and the courier query.
 */
package scarserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
    /** The app's account at the courier (GT-Express): login and secret of the gtex_sign. */
    static final String COURIER_LOGIN = "agent@mail.example";
    static final String COURIER_SECRET = "GTEX_SECRET_PLACEHOLDER";

    private final ScarServer server;

    OrderApi(ScarServer server) {
        this.server = server;
        // The user's orders in one state, newest first; an empty page is an error, so the app shows its empty view.
        server.on("/shopsafe/selectOrder.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            int state = req.num("orderstatus", -1), pageIndex = req.num("pageIndex", 1), pageSize = req.num("pageSize", 10);
            if (pageIndex < 1 || pageSize < 1) {
                return ScarServer.error("分页参数错误");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = server.policies.size() - 1; i >= 0; i--) {
                ScarServer.Policy p = server.policies.get(i);
                if (p.userId.equals(u.id) && p.state == state) {
                    rows.add(row(p));
                }
            }
            int from = (pageIndex - 1) * pageSize;
            if (from >= rows.size()) {
                return ScarServer.error("暂无数据");
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("list", rows.subList(from, Math.min(rows.size(), from + pageSize)));
            return m;
        });
        server.on("/shopsafe/cancel.do", req -> {
            ScarServer.Policy p = order(req.str("orderNum"));
            if (p == null) {
                return ScarServer.error("订单不存在");
            }
            if (req.num("orderstatus", -1) != 5) {
                return ScarServer.error("订单状态错误");
            }
            if (p.state != 0 && p.state != 1) {
                return ScarServer.error(p.state == 5 ? "订单已取消" : "订单已支付，不能取消");
            }
            p.state = 5;
            return ScarServer.ok();
        });
        server.on("/shopsafe/updatecode.do", req -> {
            ScarServer.Policy p = order(req.str("orderNum"));
            String code = req.str("validatecode"), address = req.str("expressaddress");
            if (p == null || p.state != 2) {
                return ScarServer.error("订单未支付或已寄出");
            }
            if (code == null || code.trim().isEmpty() || address == null || address.trim().isEmpty()) {
                return ScarServer.error("验证码或快递地址不能为空");
            }
            p.validatecode = code;
            p.expressaddress = address;
            return ScarServer.ok();
        });
        // UnionPay: a transaction number for the order's amount; the bank's answer comes to the app, not here.
        server.on("/pay/getAcpSignData.do", req -> {
            String check = payable(req, req.str("orderId"), req.str("totalFee"), "2");
            if (check != null) {
                return ScarServer.error(check);
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("tn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + server.newId());
            return m;
        });
        // Alipay: the order string the Alipay SDK pays.
        server.on("/pay/getSignData.do", req -> {
            String orderNum = req.str("orderNum"), money = req.str("money");
            String check = payable(req, orderNum, money, "1");
            if (check != null) {
                return ScarServer.error(check);
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("payLink", "out_trade_no=\"" + orderNum + "\"&subject=\"车险保单\"&total_fee=\"" + money + "\"");
            return m;
        });
        // The courier's query API: result_code "1" when it knows no traces of that bill.
        server.on("/express", req -> {
            Map<String, String> q = req.query;
            String timestamp = q.get("timestamp");
            Map<String, Object> m = new LinkedHashMap<>();
            if (!"json".equals(q.get("gtex_type")) || !"getOrderByCarrier".equals(q.get("gtex_method"))
                    || !COURIER_LOGIN.equals(q.get("gtex_user_login")) || timestamp == null
                    || !ScarServer.md5(COURIER_SECRET + COURIER_LOGIN + timestamp).equals(q.get("gtex_sign"))) {
                m.put("result_code", "2");
                m.put("result_msg", "签名错误");
                return m;
            }
            JsonObject params = JsonParser.parseString(q.getOrDefault("gtex_params", "{}")).getAsJsonObject();
            String bill = params.has("gtex_bill_code") ? params.get("gtex_bill_code").getAsString() : null;
            boolean carrier = params.has("gtex_carrier_code") && "chengji".equals(params.get("gtex_carrier_code").getAsString());
            ScarServer.Policy shipped = null;
            for (ScarServer.Policy p : server.policies) {
                if (carrier && p.state == 3 && p.expressid != null && p.expressid.equals(bill) && !p.traces.isEmpty()) {
                    shipped = p;
                }
            }
            if (shipped == null) {
                m.put("result_code", "1");
                m.put("result_msg", "没有查到此快递信息");
                return m;
            }
            List<Map<String, String>> traces = new ArrayList<>(shipped.traces);
            traces.sort(Comparator.comparing((Map<String, String> t) -> t.get("time")).reversed());
            m.put("result_code", "0");
            m.put("gtex_traces", traces);
            return m;
        });
    }

    /** Back office: prices an order waiting for it (state 0) with one or two quotes {name, totalprices, priceimg}; it is then to pay (1). */
    public boolean priceOrder(String orderNum, List<Map<String, String>> quotes) {
        synchronized (server) {
            ScarServer.Policy p = order(orderNum);
            if (p == null || p.state != 0 || quotes.isEmpty() || quotes.size() > 2) {
                return false;
            }
            p.safecodelist.addAll(quotes);
            p.state = 1;
            return true;
        }
    }

    /** Back office: the payment of an order to pay (1) has arrived; it is paid (2). */
    public boolean markPaid(String orderNum) {
        synchronized (server) {
            ScarServer.Policy p = order(orderNum);
            if (p == null || p.state != 1) {
                return false;
            }
            p.state = 2;
            return true;
        }
    }

    /**
     * Back office: ships the policy of a paid order (2) whose code and address were sent: the courier number, the
     * courier's traces so far {content, time "yyyy-MM-dd HH:mm:ss"} and the policy images; it is done (3).
     */
    public boolean ship(String orderNum, String expressid, List<Map<String, String>> traces, String ccimg, String syimg,
            String jqimg) {
        synchronized (server) {
            ScarServer.Policy p = order(orderNum);
            if (p == null || p.state != 2 || p.validatecode == null || p.expressaddress == null) {
                return false;
            }
            p.expressid = expressid;
            p.traces.addAll(traces);
            p.ccimg = ccimg;
            p.syimg = syimg;
            p.jqimg = jqimg;
            p.state = 3;
            return true;
        }
    }

    private ScarServer.Policy order(String orderNum) {
        for (ScarServer.Policy p : server.policies) {
            if (p.orderNum.equals(orderNum)) {
                return p;
            }
        }
        return null;
    }

    /** Null when the user's order is to pay and the amount is one of its quotes; else the error. */
    private String payable(ScarServer.Req req, String orderNum, String money, String type) {
        ScarServer.User u = server.user(req);
        ScarServer.Policy p = order(orderNum);
        if (u == null || p == null || !p.userId.equals(u.id)) {
            return "订单不存在";
        }
        if (!type.equals(req.str("type"))) {
            return "支付方式错误";
        }
        if (p.state != 1) {
            return "订单不能支付";
        }
        for (Map<String, String> quote : p.safecodelist) {
            if (quote.get("totalprices").equals(money)) {
                return null;
            }
        }
        return "支付金额错误";
    }

    /** The order as SafeOrderBean.Order reads it. */
    private static Map<String, Object> row(ScarServer.Policy p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", p.orderNum);
        m.put("createtime", p.createtime);
        m.put("carNo", p.carNo);
        m.put("safename", p.safename);
        m.put("name", p.name);
        m.put("expressid", p.expressid);
        m.put("ccimg", p.ccimg);
        m.put("syimg", p.syimg);
        m.put("jqimg", p.jqimg);
        m.put("safecodelist", p.safecodelist);
        return m;
    }
}
