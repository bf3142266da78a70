/*
 * Volley error callback for a SettingsFragment data load. It clears the fragment's loading flag,
 * hides the loading dialog and shows a long toast reporting the failure.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.R;

public final class SettingsLoadErrorListener implements Response.ErrorListener {
    public final SettingsFragment fragment;

    @Override // Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        SettingsFragment settingsFragment = this.fragment;
        // Clearing the flag first lets the fragment start another load after a failed one.
        settingsFragment.loading = false;
        settingsFragment.hideLoadingDialog();
        Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
    }


    public SettingsLoadErrorListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
