package social.api;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiCallbacks;

/**
 * Only reads "error", and discards the value.
 */
public final class EmptyResponseListener2 implements ApiCallbacks.SuccessCallback {
    @Override
    public void onResponse(Object response) {
        JSONObject data = (JSONObject) response;
        try {
            // A missing or non-boolean "error" is just printed.
            data.getBoolean("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
