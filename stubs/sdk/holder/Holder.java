/* Stand-in for an unidentified library holder whose static value firebase-messaging's fallback continuation reads (app.util.AppUtils.then). */
package holder;

public final class Holder {
    public static Object value;
}
