/*
 * Volley success callback that adds the single comment returned by the server to a caller-owned
 * list and then refreshes the comment adapter.
 */
package social.api;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.social.ui.CommentsAdapter;
import model.CommentItem;
import com.android.volley.Response;

public final class ItemCommentListener implements Response.Listener<JSONObject> {
    /**
     * Raw list owned by the caller; the new comment is appended at its end.
     */
    public final ArrayList comments;
    public final CommentsAdapter adapter;

    public ItemCommentListener(ArrayList comments, CommentsAdapter adapter) {
        this.comments = comments;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(JSONObject data) {
        try {
            // A comment is added only when "error" is false and a "comment" object is present.
            if (!data.getBoolean("error")) {
                if (data.has("comment")) {
                    JSONObject itemObj = data.getJSONObject("comment");
                    CommentItem item = new CommentItem(itemObj);
                    comments.add(item);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Log.e("getItemComments", data.toString());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
