package app.ui;

import android.util.Log;
import android.widget.Toast;

public final class ImageErrorListener implements m2.q_2.a_2 {
	public final ViewImageFragment fragment;

	public ImageErrorListener(ViewImageFragment viewImageFragment) {
		fragment = viewImageFragment;
	}

	@Override
	public final void b(m2.v error) {
		// Shows the raw error text only while the fragment is attached.
		if (fragment.isAdded() && fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_LONG).show();
		} else {
			Log.e("ERROR", "ViewImageFragment Not Added to Activity");
		}
	}
}
