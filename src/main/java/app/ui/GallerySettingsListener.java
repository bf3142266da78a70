/*
 * Volley success callback for a SettingsFragment request that reads the gallery-comments setting.
 * A response without the error flag stores the value in App and mirrors it in the preference
 * switch and the fragment's state. The fragment's loading flag and dialog are reset whatever the
 * outcome.
 */
package app.ui;

import com.android.volley.Response;
import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class GallerySettingsListener implements Response.Listener<JSONObject> {
    public final SettingsFragment settingsFragment;

    @Override // Response.Listener<JSONObject>
    public final void onResponse(JSONObject response) {
        JSONObject json = (JSONObject) response;
        try {
            if (!json.getBoolean("error")) {
                SettingsFragment fragment = this.settingsFragment;
                App.getInstance().allowGalleryComments = json.getInt("allowGalleryComments");
                fragment.allowGalleryCommentsPreference.setChecked(App.getInstance().allowGalleryComments == 1);
                // Only 1 counts as enabled: a server value of 2 is kept as 2 in App but becomes
                // state 0 and an unchecked switch here.
                fragment.allowGalleryCommentsState = App.getInstance().allowGalleryComments == 1 ? 1 : 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // In finally, so a JSONException or an error flag still clears loading and hides the
            // dialog.
            SettingsFragment fragment = this.settingsFragment;
            fragment.loading = Boolean.valueOf(false);
            fragment.hideLoadingDialog();
        }
    }


    public GallerySettingsListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

}
