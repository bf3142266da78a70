/*
 * On a Volley error for SupportFragment, clears the sending flag, hides the progress view and
 * shows a short data-loading error toast.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.R;
import com.zenvedex.social.SupportFragment;

public final class SupportErrorListener implements Response.ErrorListener {
    public final SupportFragment fragment;

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.sending = Boolean.FALSE;
        fragment.hideProgress();
        // Needs the fragment attached, since getActivity and getText supply the toast's context
        // and text.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
    }

    public SupportErrorListener(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
