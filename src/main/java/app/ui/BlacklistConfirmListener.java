package app.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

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

        profileFragment.loading = true;
        profileFragment.showProgress();

        String blacklistUrl = "https://app-server.example/api/v2/method/blacklist.add";

        ApiRequest request = new ApiRequest(1,
                blacklistUrl,
                new m2.q_2.b_2() {
                    @Override
                    public void a(Object response) {

                        if (!profileFragment.isAdded() || profileFragment.getActivity() == null) {
                            // To break quickly and ensure that the fragment is added to the activity before updating the UI
                            Log.e("ERROR", "ProfileFragment Not Added to Activity");
                            return;
                        }

                        JSONObject jsonResponse = (JSONObject) response;
                        try {

                            if (!jsonResponse.getBoolean("error")) {

                                profileFragment.profile.inBlackList = true;
                                Toast.makeText(profileFragment.getActivity(), profileFragment.getString(R.string.msg_profile_added_to_blacklist), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                            profileFragment.loading = false;
                            profileFragment.hideProgress();
                        }

                    }
                },
                new m2.q_2.a_2() {
                    @Override
                    public void b(m2.v error) {

                        if (!profileFragment.isAdded() || profileFragment.getActivity() == null) {
                            // To break quickly and ensure that the fragment is added to the activity before updating the UI
                            Log.e("ERROR", "ProfileFragment Not Added to Activity");
                            return;
                        }

                        profileFragment.loading = false;
                        profileFragment.hideProgress();
                    }
                }) {
            @Override
            public Map<String, String> g() {

                HashMap<String, String> params = new HashMap<>();
                params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);
                params.put("profileId", Long.toString(profileFragment.profile.id));
                params.put("reason", "example");

                return params;
            }
        };

        App.getInstance().addToRequestQueue(request);
    }

}
