/*
 * Handles a failed settings data request by clearing the fragment's loading state, closing its
 * loading dialog and showing a long toast with a data-loading error message.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.R;

public final class DataLoadErrorListener implements Response.ErrorListener {
    public final SettingsFragment fragment;

    public DataLoadErrorListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resets the flag so the fragment no longer counts itself as busy loading.
        this.fragment.loading = false;
        this.fragment.hideLoadingDialog();
        Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
    }
}
