/*
 * Wraps small POST calls. Each public method builds a form map, and send adds the signed-in
 * account's id and token, then queues an ApiRequest on the app's request queue. Responses go to
 * the listener pair each method passes, and nothing is returned to the caller. share works locally
 * and starts a chooser activity from context.
 */
package social.api;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import model.Item;

import org.json.JSONObject;

/**
 * Post actions that need no answer: delete a post or a comment, report, share. Failures show the
 * generic loading-error toast through context.
 */
public class ApiClient {
    /**
     * Needed by share to start the chooser activity and to load its title text.
     */
    public Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Deletes the own post itemId; the server keeps it in Recently deleted. The server reads no
     * visibility value, so visibility is not sent.
     */
    public void removeItem(long itemId, int visibility) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", Long.toString(itemId));
        send("items.remove", params, new EmptyResponseListener1(), new LoadErrorToastListener1(this));
    }

    /**
     * Reports a post (itemType 0) or a profile (itemType 1) for reason 0-3.
     */
    public void report(long itemId, int itemType, int reason) {
        // All three values go as decimal strings, e.g. itemId 42, itemType 0 and reason 2 become
        // "42", "0" and "2".
        Map<String, String> params = new HashMap<>();
        params.put("itemId", Long.toString(itemId));
        params.put("itemType", Integer.toString(itemType));
        params.put("reason", Integer.toString(reason));
        send("reports.new", params, new EmptyResponseListener3(), new LoadErrorToastListener2(this));
    }

    public void deleteComment(long commentId, int itemType) {
        // Sends the comment id and itemType to comments.remove. The answer goes to the listener
        // pair passed to send.
        Map<String, String> params = new HashMap<>();
        params.put("commentId", Long.toString(commentId));
        params.put("itemType", Integer.toString(itemType));
        send("comments.remove", params, new EmptyResponseListener2(), new LoadErrorToastListener4(this));
    }

    /**
     * Opens the share chooser with the post's link; nothing is sent to the server.
     */
    public void share(Item item) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // getLink never returns null, so the shared text is at worst empty.
        intent.putExtra(Intent.EXTRA_TEXT, item.getLink());
        context.startActivity(Intent.createChooser(intent, context.getText(R.string.action_share)));
    }

    /**
     * Adds accountId and accessToken to the caller's map, so the credentials are read from App at
     * send time, not when the map was built. The URL joins App.SERVER_URL, "api/v2/method/" and
     * the method name; e.g. "items.remove" gives SERVER_URL + "api/v2/method/items.remove".
     */
    private void send(String method, final Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        App.getInstance().addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/" + method, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the same map instance that send filled, so it already holds the
                // credentials; Volley encodes it as the POST form body.
                return params;
            }
        });
    }
}
