/*
 * Server stand-in, shopsafe/* quoting: companies, packages, items, provinces, cities, car lookup, quote request (Q1-Q6).
 */
package scarserver;

public class QuoteApi {
    private final ScarServer server;

    QuoteApi(ScarServer server) {
        this.server = server;
    }
}
