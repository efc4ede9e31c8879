/*
 * Server stand-in, common/* and sale/getOrderList, sale/updateOrderInfo: update check, feedback,
 * business orders (M1-M9).
 */
package scarserver;

import java.util.ArrayList;
import java.util.List;

public class MainApi {
    /** A shop sale order; a user binds it by scanning its number and earns its commission. */
    public static class ShopOrder {
        public String orderNum, name, image, nickname, telephone, num, oldprice, money, UorderExpense, useTime;
        /** The user who bound it, null until scanned. */
        public String userId;
    }

    private final ScarServer server;
    public final List<ShopOrder> shopOrders = new ArrayList<>();

    MainApi(ScarServer server) {
        this.server = server;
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
