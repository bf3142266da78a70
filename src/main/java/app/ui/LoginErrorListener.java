/*
 * On any failed login request, shows a data-loading error toast, clears the fragment's loading
 * flag and hides its progress view.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.LoginFragment;
import com.zenvedex.social.R;

/**
 * Login API error listener
 */
public final class LoginErrorListener implements Response.ErrorListener {
	public final LoginFragment fragment;

	public LoginErrorListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The error's details are ignored, so every failure gives the same message.
		Toast.makeText(fragment.getActivity(), fragment.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
		fragment.loading = false;
		fragment.hideProgress();
	}

}
