/*
 * Logs a failed geolocation update's Volley error under the "Set GEO Error" tag and does nothing
 * else.
 */
package app.settings;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SetGeoErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("Set GEO Error", error.toString());
    }
}
