/*
 * Holds a fixed pair: a push channel's number and its token string.
 */
package pushbase;

/** A channel's registration token. */
public class PushToken {
    public final int type;
    public final String token;

    public PushToken(int type, String token) {
        this.type = type;
        this.token = token;
    }
}
