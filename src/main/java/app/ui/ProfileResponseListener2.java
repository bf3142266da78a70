package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.zenvedex.social.ProfileFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies the follow flag and followers count from the response into fragment.profile, then redraws
 * layout and counters.
 */
public final class ProfileResponseListener2 implements Response.Listener {

    public final ProfileFragment fragment;

    public ProfileResponseListener2(
            ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;

        // If the activity is not null and the fragment is added
        if (this.fragment.isAdded()
                && fragment.getActivity() != null) {
            // Try parsing the response
            try {
                // If the response contains no error
                if (!jsonResponse.getBoolean("error")) {
                    // Both keys must be present. If followersCount is missing, follow is already
                    // updated but neither redraw runs.
                    fragment.profile.follow = jsonResponse.getBoolean("follow");
                    fragment.profile.followersCount = jsonResponse.getInt("followersCount");

                    // Update the layout
                    fragment.updateLayout();

                    // Update the counters
                    fragment.updateCounters();
                }
            }
            // Error parsing the response
            catch (JSONException e) {
                e.printStackTrace();
            }
            // The following lines will be always executed
            finally {
                // Progress is hidden and loading reset on every path.
                fragment.loading = false;
                fragment.hideProgress();
            }
        }
        else {
            Log.e("ERROR", "ProfileFragment Not Added to Activity");
        }
    }
}
