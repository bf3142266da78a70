/* Stand-in for the Runnable lambda com.facebook.RequestProgress posts to its handler: notifies the progress callback. */
package app.bundle;

public final class ProgressNotification implements Runnable {
    public final ApiRequest.Callback callback;
    public final long current, delta;

    public ProgressNotification(ApiRequest.Callback callback, long current, long delta) {
        this.callback = callback;
        this.current = current;
        this.delta = delta;
    }

    @Override
    public void run() {
        ((ApiRequest.ProgressCallback) callback).onProgress();
    }
}
