/* Stand-in for the Facebook SDK tracking manager whose enabled flag ActionDispatcher sets (not identified in the SDK). */
package tracking;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TrackingState {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
}
