/*
 * A POST request to comments.new that builds a comment on the ViewImageFragment's item from fields
 * the fragment holds.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

public final class PostCommentRequest extends ApiRequest {

    public final ViewImageFragment fragment;

    public PostCommentRequest(
            ViewImageFragment fragment,
            Response.Listener successListener,
            Response.ErrorListener errorListener
    ) {
        // Super constructor
        super(
                Request.Method.POST,
                App.SERVER_URL + "api/v2/method/comments.new",
                successListener,
                errorListener);
        // Store the reference to the parent fragment
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> data;
        data = new HashMap<>();

        data.put("accessToken", App.getInstance().accessToken);
        data.put("accountId", Long.toString(App.getInstance().accountId));
        // The fragment's item must be non-null; its long id is sent as a decimal string.
        data.put("itemId", Long.toString(fragment.item.id));
        // The item type is always sent as the fixed value 4.
        data.put("itemType", Integer.toString(4));
        data.put("commentText", fragment.commentText);
        // Sent as whatever long the fragment holds, including a default zero.
        data.put("replyToUserId", Long.toString(fragment.replyToUserId));

        return data;
    }
}
