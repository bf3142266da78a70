/*
 * Reply handler for the allow-comments request. It writes the value only when the reply's error
 * flag is false.
 */
package app.ui;

import com.android.volley.Response;
import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the server's allowComments value to App, the preference and the local state.
 */
public final class AllowCommentsResponseListener implements Response.Listener<JSONObject> {
    public final SettingsFragment fragment;

    public AllowCommentsResponseListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // getBoolean and getInt throw JSONException when a key is missing or cannot be
            // converted. That skips the update and lands in the catch.
            if (!response.getBoolean("error")) {
                App.getInstance().allowComments = response.getInt("allowComments");
                // Only a value of 1 checks the box; any other number, such as 2, counts as off.
                fragment.allowCommentsPreference.setChecked(App.getInstance().allowComments == 1);
                fragment.allowCommentsState = App.getInstance().allowComments == 1 ? 1 : 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path (success, error flag set or a malformed reply), so loading always
            // ends and the dialog always closes.
            fragment.loading = false;
            fragment.hideLoadingDialog();
        }
    }
}
