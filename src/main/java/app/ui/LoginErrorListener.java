package app.ui;

import android.widget.Toast;

import com.zenvedex.social.LoginFragment;
import com.zenvedex.social.R;

/**
 * Login API error listener
 */
public final class LoginErrorListener implements m2.q_2.a_2 {
	public final LoginFragment fragment;

	public LoginErrorListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void b(m2.v error) {
		Toast.makeText(fragment.getActivity(), fragment.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
		// Clears loading so saved state will not reopen the dialog.
		fragment.loading = false;
		fragment.hideLoadingDialog();
	}

}
