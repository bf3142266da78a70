/*
 * Positive-button handler for the blacklist confirmation on ProfileFragment. It shows the
 * fragment's progress and posts a blacklist.add request carrying the account credentials and the
 * profile id. On success it flags the loaded profile as blacklisted and shows a toast. Both
 * callbacks first check that the fragment is still attached; each path that reaches the UI then
 * clears the loading flag and hides the progress.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import social.api.ApiRequest;

/**
 * Handles a click on add to to blacklist confirmation.
 */
public final class BlacklistConfirmListener implements DialogInterface.OnClickListener {

    public final ProfileFragment profileFragment;

    public BlacklistConfirmListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // The flag is set before the request is queued, and each callback that passes the
        // attachment check resets it.
        profileFragment.loading = true;
        profileFragment.showProgress();

        String blacklistUrl = App.SERVER_URL + "api/v2/method/blacklist.add";

        ApiRequest request = new ApiRequest(Request.Method.POST,
                blacklistUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // getString and getActivity need an attached fragment, so a reply that
                        // arrives after the fragment has left its activity is dropped here before
                        // any UI work.
                        if (!profileFragment.isAdded() || profileFragment.getActivity() == null) {
                            // To break quickly and ensure that the fragment is added to the activity before updating the UI
                            Log.e("ERROR", "ProfileFragment Not Added to Activity");
                            return;
                        }

                        JSONObject jsonResponse = (JSONObject) response;
                        try {

                            // Only an explicit false "error" marks the profile. A true value goes
                            // to the finally block without changing state or showing a toast.
                            if (!jsonResponse.getBoolean("error")) {

                                profileFragment.profile.inBlackList = true;
                                Toast.makeText(profileFragment.getActivity(), profileFragment.getString(R.string.msg_profile_added_to_blacklist), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                            // This sits in finally so that a reply that fails to parse still ends
                            // the progress state.
                            profileFragment.loading = false;
                            profileFragment.hideProgress();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (!profileFragment.isAdded() || profileFragment.getActivity() == null) {
                            // To break quickly and ensure that the fragment is added to the activity before updating the UI
                            Log.e("ERROR", "ProfileFragment Not Added to Activity");
                            return;
                        }

                        // The error path clears loading and hides the progress like the success
                        // path, but shows no message.
                        profileFragment.loading = false;
                        profileFragment.hideProgress();
                    }
                }) {
            // Volley calls getParams when it builds the POST body, so the profile id is read at
            // send time rather than when the listener was created.
            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("profileId", Long.toString(profileFragment.profile.id));
                // The reason sent is always the fixed string "example".
                params.put("reason", "example");

                return params;
            }
        };

        App.getInstance().addToRequestQueue(request);
    }

}
