/*
 * Applies a settings response to the App singleton. When "error" is false it loads the settings,
 * updates whichever of the three counters are present, and then refreshes the counter display.
 */
package app.settings;

import android.util.Log;

import com.zenvedex.social.app.App;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetSettingsSuccessListener implements Response.Listener<JSONObject> {
    
    @Override
    public final void onResponse(JSONObject response) {
        try {
            // A true flag applies nothing. A missing or non-boolean "error" key throws
            // JSONException, so nothing is applied either, and the finally block still logs the
            // response.
            if (!response.getBoolean("error")) {
                App.getInstance().settings.readFromJson(response);
                if (response.has("messagesCount")) {
                    App.getInstance().setMessagesCount(response.getInt("messagesCount"));
                }
                
                if (response.has("notificationsCount")) {
                    App.getInstance().setNotificationsCount(response.getInt("notificationsCount"));
                }
                
                if (response.has("guestsCount")) {
                    App.getInstance().guestsCount = response.getInt("guestsCount");
                }
                App.getInstance().showCounters();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Log.d("App getSettings()", response.toString());
        }
        
    }
}
