/*
 * Handles a failed settings request by logging the Volley error under the "App getSettings()" tag.
 */
package app.settings;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class GetSettingsErrorListener implements Response.ErrorListener {
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("App getSettings()", error.toString());
    }
}
