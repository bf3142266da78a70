/*
 * Volley POST request that posts a new comment, sending the session credentials, the target item
 * id, a fixed item type, the comment text and the id of the user being replied to.
 */
package social.api;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public final class NewComment extends ApiRequest {
    public final long itemId;
    public final int itemType;
    public final String commentText;
    public final long replyToUserId;

    public NewComment(Response.Listener<JSONObject> successCb, Response.ErrorListener errorCb, long itemId, String commentText, long replyToUserId) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/comments.new", successCb, errorCb);
        this.itemId = itemId;
        // The item type is always 2 for this request; the constructor offers no way to change it.
        this.itemType = 2;
        this.commentText = commentText;
        this.replyToUserId = replyToUserId;
    }

    /**
     * Read when Volley builds the body, so the current accountId and accessToken come from the App
     * singleton; all numbers are sent as decimal strings.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("itemId", Long.toString(itemId));
        params.put("itemType", Integer.toString(itemType));
        params.put("commentText", commentText);
        params.put("replyToUserId", Long.toString(replyToUserId));
        return params;
    }
}
