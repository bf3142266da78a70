package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for ViewImageFragment. It clears loading and hides progress only while
 * attached; otherwise it logs.
 */
public final class ViewImageErrorListener implements Response.ErrorListener {

    public final ViewImageFragment fragment;

    public ViewImageErrorListener(
            ViewImageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If the activity is not null and the fragment is added
        if (this.fragment.isAdded()
                && fragment.getActivity() != null) {
            // The fragment is not loading anymore
            fragment.loading = false;

            fragment.hideProgress();
        } else {
            Log.e("ERROR", "ViewImageFragment Not Added to Activity");
        }
    }
}
