/*
 * Server stand-in, user/*: login, register, password reset, profile, real-name verification (A1-A8).
 */
package scarserver;

public class UserApi {
    private final ScarServer server;

    UserApi(ScarServer server) {
        this.server = server;
    }
}
