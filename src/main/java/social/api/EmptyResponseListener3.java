/*
 * Volley success callback that checks for a boolean "error" field and otherwise ignores the
 * response; a JSONException from that read is only printed.
 */
package social.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class EmptyResponseListener3 implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject data) {
        try {
            data.getBoolean("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
