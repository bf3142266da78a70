/*
 * Response handler for NewItemFragment that reads the reply's error flag and then hides the
 * loading indicator.
 */
package app.ui;

import com.android.volley.Response;
import com.zenvedex.social.NewItemFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewItemResponseListener2 implements Response.Listener<JSONObject> {
    public final NewItemFragment fragment;

    public NewItemResponseListener2(NewItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject object) {
        try {
            object.getBoolean("error");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // In finally, so the indicator is hidden even when the reply has no error key.
            fragment.hideLoading();
        }
    }
}
