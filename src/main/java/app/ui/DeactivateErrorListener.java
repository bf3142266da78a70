/*
 * Volley error callback for account deactivation. Whatever the failure was, it clears the
 * fragment's loading flag, dismisses its progress dialog and shows a long toast with the generic
 * data-loading error.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.DeactivateFragment;
import com.zenvedex.social.R;

public final class DeactivateErrorListener implements Response.ErrorListener {
    public final DeactivateFragment fragment;

    public DeactivateErrorListener(DeactivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.loading = false;
        fragment.hideLoadingDialog();
        Toast.makeText(fragment.getActivity(), fragment.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
    }
}
