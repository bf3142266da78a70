/*
 * Volley success callback that parses the gift list from a JSON response into the app-wide gift
 * collection and then refreshes the adapter.
 */
package social.api;

import android.util.Log;

import com.zenvedex.social.app.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.social.ui.GiftAdapter;
import model.Gift;
import com.android.volley.Response;

public final class GiftsLoadListener implements Response.Listener<JSONObject> {
    public final GiftAdapter adapter;

    public GiftsLoadListener(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(JSONObject data) {
        try {
            // Gifts are read only when the server's "error" flag is false and an "items" array is
            // present; otherwise nothing is added.
            if (!data.getBoolean("error")) {
                if (data.has("items")) {
                    JSONArray array = data.getJSONArray("items");

                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);
                            Gift item = new Gift(obj);
                            // Appends to the shared list without clearing it, so a second load
                            // adds to the earlier entries.
                            App.getInstance().getGifts().add(item);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Log.e("Load gifts", data.toString());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
