/*
 * Server stand-in, common/* and sale/getOrderList, sale/updateOrderInfo: update check, feedback,
 * business orders.
 */
package scarserver;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainApi {
    /** A shop sale order; a user binds it by scanning its number and earns its commission. */
    public static class ShopOrder {
        public String orderNum, name, image, nickname, telephone, num, oldprice, money, UorderExpense, useTime;
        /** The user who bound it, null until scanned. */
        public String userId;
    }

    private final ScarServer server;
    public final List<ShopOrder> shopOrders = new ArrayList<>();
    /** Feedback kept by common/saveProblem: type, content, linknum. */
    public final List<Map<String, String>> problems = new ArrayList<>();
    /** URL of the latest version's file, kept on the first update check. */
    private String download;

    MainApi(ScarServer server) {
        this.server = server;
        server.on("/common/getMaxVersion.do", req -> {
            JsonObject app = server.catalogue.getAsJsonObject("app");
            Map<String, Object> m = ScarServer.ok();
            m.put("version", app.get("version").getAsInt());
            m.put("content", app.get("content").getAsString());
            m.put("isMust", app.get("isMust").getAsString());
            m.put("download", download(app.get("file").getAsString()));
            return m;
        });
        server.on("/common/saveProblem.do", req -> {
            String content = req.str("content"), linknum = req.str("linknum");
            if (content == null || content.trim().isEmpty() || linknum == null || linknum.trim().isEmpty()) {
                return ScarServer.error("内容和联系方式不能为空");
            }
            Map<String, String> p = new LinkedHashMap<>();
            p.put("type", req.str("type"));
            p.put("content", content);
            p.put("linknum", linknum);
            problems.add(p);
            return ScarServer.ok();
        });
        server.on("/sale/getOrderList.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            List<ShopOrder> all = ordersOf(u.id);
            int size = Math.max(1, req.num("pageSize", 10));
            int from = Math.max(0, (req.num("pageIndex", 1) - 1) * size);
            Map<String, Object> m = ScarServer.ok();
            m.put("list", from >= all.size() ? new ArrayList<ShopOrder>() : all.subList(from, Math.min(all.size(), from + size)));
            return m;
        });
        server.on("/sale/updateOrderInfo.do", req -> {
            ScarServer.User u = server.user(req);
            if (u == null) {
                return ScarServer.error("用户不存在");
            }
            ShopOrder o = shopOrder(req.str("orderNum"));
            if (o == null) {
                return ScarServer.error("订单不存在");
            }
            if (o.userId != null) {
                return ScarServer.error("该订单已被绑定");
            }
            o.userId = u.id;
            o.useTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return ScarServer.ok();
        });
    }

    /** Serves the file named by the catalogue (beside it in the data folder) once and returns its URL. */
    private synchronized String download(String file) throws Exception {
        if (download == null) {
            try (InputStream in = MainApi.class.getResourceAsStream(file)) {
                download = server.keepFile(file, in.readAllBytes());
            }
        }
        return download;
    }

    private synchronized ShopOrder shopOrder(String orderNum) {
        for (ShopOrder o : shopOrders) {
            if (o.orderNum.equals(orderNum)) {
                return o;
            }
        }
        return null;
    }

    /** Back office: a shop sale order to be scanned (number, goods, price, commission). */
    public synchronized ShopOrder createShopOrder(String orderNum, String name, String price, String commission) {
        ShopOrder o = new ShopOrder();
        o.orderNum = orderNum;
        o.name = name;
        o.num = "1";
        o.oldprice = price;
        o.money = price;
        o.UorderExpense = commission;
        shopOrders.add(o);
        return o;
    }

    /** The orders bound to that user, newest first. */
    public synchronized List<ShopOrder> ordersOf(String userId) {
        List<ShopOrder> out = new ArrayList<>();
        for (int i = shopOrders.size() - 1; i >= 0; i--) {
            if (userId.equals(shopOrders.get(i).userId)) {
                out.add(shopOrders.get(i));
            }
        }
        return out;
    }
}
