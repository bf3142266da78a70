/*
 * Forwards upload or download progress to the request's callback. It only notifies when
 * currentValue has moved past lastNotifiedValue, pendingDelta is positive and the callback is a
 * ProgressCallback. threshold is read from the SDK at construction, after the SDK must already be
 * initialized.
 */
package app.bundle;

import android.os.Handler;

import com.facebook.FacebookSdk;

public final class ThrottledProgressNotifier {
    public long currentValue;
    public final Handler handler;
    public long lastNotifiedValue;
    public final long threshold;
    public long pendingDelta;
    public final ApiRequest request;

    public ThrottledProgressNotifier(Handler handler, ApiRequest request) {
        this.handler = handler;
        this.request = request;
        com.facebook.internal.Validate.sdkInitialized();
        this.threshold = FacebookSdk.getOnProgressThreshold();
    }

    // Notifies a progress callback, through the handler when one is set, otherwise directly.
    public final void reportProgress() {
        long current = this.currentValue;
        if (current > this.lastNotifiedValue) {
            ApiRequest.Callback callback = this.request.callback;
            long delta = this.pendingDelta;
            if (delta > 0 && (callback instanceof ApiRequest.ProgressCallback)) {
                Handler handler = this.handler;
                // Boolean.valueOf wraps post's result, so the expression is null only when no
                // handler is set. The direct call happens only then, and a failed post is not
                // retried.
                if ((handler == null ? null : Boolean.valueOf(handler.post(new ProgressNotification(callback, current, delta)))) == null) {
                    ((ApiRequest.ProgressCallback) callback).onProgress();
                }
                // Advanced only after a notification attempt, so rejected cases stay pending for
                // the next call.
                this.lastNotifiedValue = this.currentValue;
            }
        }
    }
}
