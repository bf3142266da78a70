/* Stand-in for the Facebook SDK feature object whose FeatureManager callback ActionDispatcher runs (not identified in the SDK). */
package monitor;

public final class FeatureMonitor {
    public static final FeatureMonitor INSTANCE = new FeatureMonitor();
}
