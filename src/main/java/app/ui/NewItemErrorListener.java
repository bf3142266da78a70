/*
 * On a Volley error for a NewItemFragment request, only hides the fragment's loading indicator; no
 * message is shown and nothing else changes.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.NewItemFragment;

public final class NewItemErrorListener implements Response.ErrorListener {
    public final NewItemFragment fragment;

    public NewItemErrorListener(NewItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.hideLoading();
    }
}
