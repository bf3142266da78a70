/*
 * Applies a like-status reply to the image being viewed. On success it updates the item's likes
 * count and own-like flag, then hides the progress view and advances the app-wide action counter.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class LikesResponseHandler implements Response.Listener<JSONObject> {
	public final ViewImageFragment fragment;

	public LikesResponseHandler(ViewImageFragment viewImageFragment) {
		fragment = viewImageFragment;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// When the fragment is detached, nothing is updated and the counter does not advance.
		if (fragment.isAdded() && fragment.getActivity() != null) {
			try {
				boolean bool = response.getBoolean("error");
				// An "error" of true leaves the item unchanged; a missing key throws and is only
				// logged.
				if (!bool) {
					fragment.item.likesCount = response.getInt("likesCount");
					fragment.item.myLike = response.getBoolean("myLike");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				fragment.hideProgress();
				// An interval of 0 disables counting. With interval 5, every fifth response resets
				// count to 0 and calls onCounterLimitReached.
				if (App.getInstance().actionCounter.interval != 0) {
					App.getInstance().actionCounter.count = App.getInstance().actionCounter.count + 1;
					if (App.getInstance().actionCounter.count >= App.getInstance().actionCounter.interval) {
						App.getInstance().actionCounter.count = 0;
						App.getInstance().onCounterLimitReached();
					}
					// Saved after every counted response, whether or not the limit was reached.
					App.getInstance().saveData();
				}
			}
		} else {
			Log.e("ERROR", "ViewImageFragment Not Added to Activity");
		}
	}
}
