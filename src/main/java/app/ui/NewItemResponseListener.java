package app.ui;

import com.android.volley.Response;
import com.zenvedex.social.NewItemFragment;

import model.Item;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewItemResponseListener implements Response.Listener<JSONObject> {
    public final NewItemFragment fragment;

    public NewItemResponseListener(NewItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The "error" value does not change the outcome. onRequestComplete runs in finally on success,
     * on an error flag and on a parse failure alike; the server's copy of the post replaces the
     * editor's when the reply has one.
     */
    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (!response.getBoolean("error") && response.has("item")) {
                fragment.item = new Item(response.getJSONObject("item"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            this.fragment.onRequestComplete();
        }
    }
}
