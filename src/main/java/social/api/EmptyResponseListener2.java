/*
 * Volley success callback that only reads the response's boolean "error" flag; if the flag is
 * absent or not boolean, the JSONException is printed and ignored.
 */
package social.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class EmptyResponseListener2 implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject data) {
        try {
            data.getBoolean("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
