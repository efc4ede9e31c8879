/*
 * Server stand-in, shopsafe/selectOrder, cancel, updatecode, pay/*, and the courier query (O1-O6).
 */
package scarserver;

public class OrderApi {
    private final ScarServer server;

    OrderApi(ScarServer server) {
        this.server = server;
    }
}
