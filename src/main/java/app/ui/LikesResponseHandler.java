package app.ui;

import android.util.Log;

import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a likes refresh to the shown image and advances the app-wide counter.
 */
public final class LikesResponseHandler implements m2.q_2.b_2 {
	public final ViewImageFragment fragment;

	public LikesResponseHandler(ViewImageFragment viewImageFragment) {
		fragment = viewImageFragment;
	}

	@Override
	public final void a(Object o) {
		JSONObject response = (JSONObject) o;
		// A detached fragment is left untouched and only logged.
		if (fragment.isAdded() && fragment.getActivity() != null) {
			try {
				boolean bool = response.getBoolean("error");
				if (!bool) {
					fragment.image.likesCount = response.getInt("likesCount");
					fragment.image.myLike = response.getBoolean("myLike");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs even after a parse error, so loading always ends.
				fragment.loadingComplete();
				// An interval of 0 disables counting. With interval 5, every fifth response resets
				// count to 0 and calls onCounterReached.
				if (App.getInstance().counter.interval != 0) {
					App.getInstance().counter.count = App.getInstance().counter.count + 1;
					if (App.getInstance().counter.count >= App.getInstance().counter.interval) {
						App.getInstance().counter.count = 0;
						App.getInstance().onCounterReached();
					}
					App.getInstance().saveCounter();
				}
			}
		} else {
			Log.e("ERROR", "ViewImageFragment Not Added to Activity");
		}
	}
}
