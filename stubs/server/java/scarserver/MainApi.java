/*
 * Server stand-in, common/* and sale/getOrderList, sale/updateOrderInfo: update check, feedback, business orders (M1-M9).
 */
package scarserver;

public class MainApi {
    private final ScarServer server;

    MainApi(ScarServer server) {
        this.server = server;
    }
}
