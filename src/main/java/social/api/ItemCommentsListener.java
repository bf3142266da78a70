/*
 * Volley success callback that reads a page of comments nested under comments.comments in the
 * response, appends them in reverse order to a list the caller owns, and refreshes the adapter.
 */
package social.api;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.social.ui.CommentsAdapter;
import model.CommentItem;
import com.android.volley.Response;

public final class ItemCommentsListener implements Response.Listener<JSONObject> {
    public final ArrayList comments;
    public final CommentsAdapter adapter;

    public ItemCommentsListener(ArrayList comments, CommentsAdapter adapter) {
        this.comments = comments;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(JSONObject data) {
        try {
            // Requires "error" to be false, then an object "comments" that holds an array also
            // named "comments"; any other shape adds nothing.
            if (!data.getBoolean("error")) {
                if (data.has("comments")) {
                    JSONObject itemObj = data.getJSONObject("comments");
                    if (itemObj.has("comments")) {
                        JSONArray array = itemObj.getJSONArray("comments");

                        if (array.length() > 0) {
                            // Walks from the last entry down to index 0, so server order [c1, c2,
                            // c3] is appended as c3, c2, c1 after the existing items.
                            for (int i = array.length() - 1; i > -1; i--) {
                                JSONObject obj = (JSONObject) array.get(i);
                                CommentItem item = new CommentItem(obj);
                                comments.add(item);
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // Comments parsed before the failing entry stay in the list.
            e.printStackTrace();
            Log.e("getItemComments", data.toString());
        } finally {
            // Runs whether or not parsing failed, so the adapter always refreshes; on failure the
            // response is logged twice.
            Log.e("getItemComments", data.toString());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
