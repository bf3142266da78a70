package app.ui;

import android.util.Log;

import com.zenvedex.social.ProfileFragment;

public final class ProfileErrorListener2 implements m2.q_2.a_2 {
	public final ProfileFragment fragment;

	public ProfileErrorListener2(ProfileFragment profileFragment2) {
		fragment = profileFragment2;
	}

	@Override
	public final void b(m2.v error) {
		// Only an attached fragment shows the error. Otherwise the failure is just logged.
		if (fragment.isAdded() && fragment.getActivity() != null) {
			fragment.showLoadingError();
		} else {
			Log.e("ERROR", "ProfileFragment Not Added to Activity");
		}
	}
}
