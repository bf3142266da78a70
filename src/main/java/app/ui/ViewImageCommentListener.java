/*
 * Handles the server's reply to posting a comment on the photo shown by ViewImageFragment, writing
 * straight into that fragment's public fields. On success the parsed comment joins the fragment's
 * list, the comment count rises, and the editor and reply state are reset. The fragment's progress
 * is always ended, even when parsing fails, but only while the fragment is still attached.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import model.CommentItem;

/**
 * Volley success callback of PostCommentRequest: adds the new comment at the end of the photo's
 * comments (they run oldest first) and clears the editor.
 */
public final class ViewImageCommentListener implements Response.Listener<JSONObject> {

    public final ViewImageFragment fragment;

    public ViewImageCommentListener(ViewImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Checked first so nothing touches the fragment's views once it has left its activity; in
        // that case hideProgress is not called either.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            try {
                // getBoolean throws when "error" is absent, which lands in the catch. An error
                // reply, or one without "comment", changes nothing but still reaches the finally.
                if (!response.getBoolean("error") && response.has("comment")) {
                    fragment.comments.add(new CommentItem(response.getJSONObject("comment")));
                    fragment.commentsAdapter.notifyDataSetChanged();
                    fragment.item.commentsCount++;
                    fragment.commentText = "";
                    // Zero clears the reply target kept beside the text, so the next comment
                    // starts without one.
                    fragment.replyToUserId = 0;
                    fragment.commentEditor.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                fragment.hideProgress();
            }
        } else {
            Log.e("ERROR", "ViewImageFragment Not Added to Activity");
        }
    }
}
