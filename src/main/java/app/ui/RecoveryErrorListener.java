/*
 * Handles a failed account recovery request. It marks the fragment as no longer requesting, hides
 * its progress dialog and shows a long error toast.
 */
package app.ui;

import android.widget.Toast;

import com.zenvedex.social.R;
import com.zenvedex.social.RecoveryFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RecoveryErrorListener implements Response.ErrorListener {
    public final RecoveryFragment fragment;

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        // The requesting flag is cleared first, then the progress dialog is hidden, so the
        // fragment is not left marked as busy after the failure.
        fragment.requesting = false;
        fragment.hideProgressDialog();
        Toast.makeText(fragment.getActivity(), fragment.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
    }

    public RecoveryErrorListener(RecoveryFragment fragment) {
        this.fragment = fragment;
    }
}
