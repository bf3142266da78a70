package social.api;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiCallbacks;

public final class EmptyResponseListener3 implements ApiCallbacks.SuccessCallback {
    @Override
    public void onResponse(Object response) {
        JSONObject data = (JSONObject) response;
        try {
            data.getBoolean("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
