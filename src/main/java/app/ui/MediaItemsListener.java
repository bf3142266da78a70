/*
 * Volley success callback that appends images from a JSON reply to MediaViewerActivity's image
 * list. For each element of "items" it creates a Media holding the imgUrl string, with type 0. The
 * activity's adapter is notified in the finally block, so the view refreshes even when the reply
 * reports an error or fails to parse.
 */
package app.ui;

import com.android.volley.Response;
import com.zenvedex.social.MediaViewerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Media;

/**
 * Handles a response with images.
 */
public final class MediaItemsListener implements Response.Listener<JSONObject> {

    public final MediaViewerActivity activity;

    public MediaItemsListener(MediaViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            if (!jsonResponse.getBoolean("error")) {

                if (jsonResponse.has("items")) {
                    JSONArray array = jsonResponse.getJSONArray("items");
                    if (array.length() > 0) {
                        Media media;

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);
                            // Entries are appended to any already in the list. An element without
                            // imgUrl throws and ends the loop, and the media added before it are
                            // kept.
                            media = new Media();
                            media.imageUrl = obj.getString("imgUrl");
                            media.type = 0;
                            activity.imageList.add(media);
                        }

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

            activity.adapter.notifyDataSetChanged();

        }
    }
}
