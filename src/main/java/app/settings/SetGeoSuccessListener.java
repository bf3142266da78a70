/*
 * Logs the geolocation update response. The "error" flag is read but its value changes nothing; a
 * missing flag only prints a stack trace before the response is logged.
 */
package app.settings;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetGeoSuccessListener implements Response.Listener<JSONObject> {

    @Override
    public final void onResponse(JSONObject response) {
        try {
            response.getBoolean("error");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Log.d("Set GEO Success", response.toString());
        }

    }
}
