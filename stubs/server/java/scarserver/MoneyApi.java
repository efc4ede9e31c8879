/*
 * Server stand-in, money/* and sale/getIncomeList: balances, cards, withdrawals, trade password (W1-W10).
 */
package scarserver;

public class MoneyApi {
    private final ScarServer server;

    MoneyApi(ScarServer server) {
        this.server = server;
    }
}
