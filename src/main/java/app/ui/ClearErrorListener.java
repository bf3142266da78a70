/*
 * Volley error callback for a GuestsFragment request. If the fragment is still attached, it ends
 * the fragment's loading state, hides its loading dialog and logs the error.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ClearErrorListener implements Response.ErrorListener {
    public final GuestsFragment fragment;

    @Override // Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        // A response can arrive after the fragment is detached; its UI is then left alone and only
        // a log line is written.
        if (!this.fragment.isAdded() || this.fragment.getActivity() == null) {
            Log.e("ERROR", "GuestsFragment Not Added to Activity");
            return;
        }
        this.fragment.loadingComplete();
        this.fragment.hideLoadingDialog();
        Log.e("Clear.error", error.toString());
    }


    public ClearErrorListener(GuestsFragment guestsFragment) {
        this.fragment = guestsFragment;
    }

}
