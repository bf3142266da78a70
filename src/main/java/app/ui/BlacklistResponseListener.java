/*
 * Handles the server's reply to a blacklist call for a ProfileFragment. On a reply without error
 * it clears the profile's inBlackList flag and shows a removed-from-blacklist toast. Whatever the
 * JSON holds, the fragment's loading flag is cleared and its progress is hidden, but only while
 * the fragment is still attached.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlacklistResponseListener implements Response.Listener<JSONObject> {

    public final ProfileFragment owner;

    @Override
    public final void onResponse(JSONObject response) {

        JSONObject jsonObject = (JSONObject) response;

        // A detached fragment has no activity to toast on, so the reply is only logged.
        if (owner.isAdded() && owner.getActivity() != null) {

            try {
                // A missing "error" key throws JSONException and leaves the profile unchanged, but
                // the finally block still ends the loading state.
                Boolean error = jsonObject.getBoolean("error");
                if (!error) {

                    owner.profile.inBlackList = false;
                    Toast.makeText(owner.getActivity(), owner.getString(R.string.msg_profile_removed_from_blacklist), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e1) {
                e1.printStackTrace();

            } finally {

                owner.loading = false;
                owner.hideProgress();
            }
        } else {

            Log.e("ERROR", "ProfileFragment Not Added to Activity");
        }
    }

    public BlacklistResponseListener(ProfileFragment owner){
        this.owner = owner;
    }
}
