/*
 * Reports image loading failures by showing the Volley error text in a long toast while the
 * fragment is attached, and otherwise only logs.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ImageErrorListener implements Response.ErrorListener {
	public final ViewImageFragment fragment;

	public ImageErrorListener(ViewImageFragment viewImageFragment) {
		fragment = viewImageFragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Both checks guard the toast, which needs the fragment's activity as its context.
		if (fragment.isAdded() && fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_LONG).show();
		} else {
			Log.e("ERROR", "ViewImageFragment Not Added to Activity");
		}
	}
}
