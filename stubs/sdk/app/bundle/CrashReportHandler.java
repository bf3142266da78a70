/* Stand-in for the FeatureManager callback lambda of com.facebook.internal.instrument.InstrumentManager.start: enables the SDK's handler. */
package app.bundle;

import com.facebook.internal.FeatureManager;

public final class CrashReportHandler implements FeatureManager.Callback {
    public static final CrashReportHandler INSTANCE = new CrashReportHandler();

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            com.facebook.internal.instrument.crashreport.CrashHandler.Companion.enable();
        }
    }
}
