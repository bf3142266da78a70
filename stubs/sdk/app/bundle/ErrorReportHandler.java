/* Stand-in for the FeatureManager callback lambda of com.facebook.internal.instrument.InstrumentManager.start: enables the SDK's handler. */
package app.bundle;

import com.facebook.internal.FeatureManager;

public final class ErrorReportHandler implements FeatureManager.Callback {
    public static final ErrorReportHandler INSTANCE = new ErrorReportHandler();

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            com.facebook.internal.instrument.errorreport.ErrorReportHandler.enable();
        }
    }
}
