/* Stand-in for the FeatureManager callback lambda of com.facebook.internal.instrument.InstrumentManager.start: enables the SDK's handler. */
package app.bundle;

import com.facebook.internal.FeatureManager;

public final class AnrReportHandler implements FeatureManager.Callback {
    public static final AnrReportHandler INSTANCE = new AnrReportHandler();

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            com.facebook.internal.instrument.anrreport.ANRHandler.enable();
        }
    }
}
