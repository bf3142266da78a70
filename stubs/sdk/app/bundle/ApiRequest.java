/* Stand-in for the app.bundle name of com.facebook.GraphRequest as ThrottledProgressNotifier uses it: the request's callback,
   and a progress callback whose onProgress takes no values (GraphRequest.OnProgressCallback takes current and max). */
package app.bundle;

public class ApiRequest {
    public final Callback callback;

    public ApiRequest(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }

    public interface ProgressCallback extends Callback {
        void onProgress();
    }
}
