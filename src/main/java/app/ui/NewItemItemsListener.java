package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.zenvedex.social.NewItemFragment;

import model.Media;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends an item's existing media to fragment.mediaList, then refreshes the view. Responses
 * arriving after detach are only logged.
 */
public final class NewItemItemsListener implements Response.Listener {

    public final NewItemFragment fragment;

    public NewItemItemsListener(
            NewItemFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Assumes the request delivers a JSONObject; any other type throws ClassCastException
        // here.
        JSONObject jsonResponse = (JSONObject) response;

        // If the activity is not null and the fragment is added
        if (this.fragment.isAdded()
                && fragment.getActivity() != null) {
            // Try parsing the response
            try {
                // If the response contains no error
                if (!jsonResponse.getBoolean("error")) {
                    // If the response contains items
                    if (jsonResponse.has("items")) {
                        // Get item array json object
                        JSONArray itemsResponse = jsonResponse.getJSONArray("items");

                        // If the list of items is not empty
                        if (itemsResponse.length() > 0) {
                            // For each item in the response
                            for (int j = 0; j < itemsResponse.length(); j++) {
                                // Get the item
                                JSONObject _item = (JSONObject) itemsResponse.get(j);

                                // Entries are appended; the list is not cleared first, so a
                                // repeated response adds duplicates.
                                Media media = new Media();
                                media.imageUrl = _item.getString("imgUrl");
                                media.type = 0;

                                // Add item into the media list
                                fragment.mediaList.add(media);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Update the view
                fragment.updateView();
            }

        } else {
            Log.e("ERROR", "NewItemFragment Not Added to Activity");
        }
    }
}
