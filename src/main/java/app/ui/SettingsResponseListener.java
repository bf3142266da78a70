/*
 * Applies the server's settings reply to a SettingsFragment. On success it stores allowMessages in
 * App, checks the preference when the value is 1, and mirrors it as 1 or 0 in allowMessagesState.
 * The loading flag and dialog are reset whatever the outcome.
 */
package app.ui;

import com.android.volley.Response;
import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsResponseListener implements Response.Listener<JSONObject> {

    public final SettingsFragment owner;

    @Override
    public final void onResponse(JSONObject response) {

        JSONObject jsonObject = (JSONObject) response;
        try {

            if(!jsonObject.getBoolean("error")){

                App.getInstance().allowMessages = jsonObject.getInt("allowMessages");
                owner.allowMessagesPreference.setChecked(App.getInstance().allowMessages == 1);
                // Any value other than 1, such as 2, is kept in App as it is but becomes 0 here
                // and leaves the box unchecked.
                owner.allowMessagesState = App.getInstance().allowMessages == 1 ? 1 : 0;
            }

        } catch (JSONException e1) {

            e1.printStackTrace();

        } finally {

            owner.loading = false;
            owner.hideLoadingDialog();
        }
    }

    public SettingsResponseListener(SettingsFragment owner)
    {
        this.owner = owner;
    }
}
