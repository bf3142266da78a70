/*
 * Volley error callback for a purchase request on BalanceActivity. It clears the activity's
 * loading flag and hides its loading panel, the same idle state the success listener ends in.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.BalanceActivity;

/**
 * Handles errors occurred during a purchase request.
 */
public final class BalanceErrorListener implements Response.ErrorListener {

    public final BalanceActivity activity;

    public BalanceErrorListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loading = false;
        activity.hideLoadingPanel();
    }
}
