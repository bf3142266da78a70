/*
 * Volley error handler for the post editor that passes every request failure to the fragment's
 * onRequestError and ignores the error details.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.NewItemFragment;

public final class NewItemRefreshListener implements Response.ErrorListener {

    public final NewItemFragment fragment;

    public NewItemRefreshListener(NewItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onRequestError();
    }
}
