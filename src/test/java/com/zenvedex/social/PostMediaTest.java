/*
 * Fetches one post through item.get using the app's signed-in account and access token, and wraps
 * the first element of the reply's items array.
 */
package com.zenvedex.social;

import com.zenvedex.social.app.App;

import org.json.JSONObject;

import model.Item;

/** Base of the photo, video and post viewer tests: posts made on the server by an account, read back as the app sees them. */
public abstract class PostMediaTest extends ServerTest {

    /** The post as the signed-in app account gets it from item.get. */
    protected Item item(long id) throws Exception {
        JSONObject reply = call("item.get", "accountId", Long.toString(App.getInstance().accountId),
                "accessToken", App.getInstance().accessToken, "itemId", Long.toString(id));
        // Only element 0 is read; if the reply's items array is empty, getJSONObject(0) throws.
        return new Item(reply.getJSONArray("items").getJSONObject(0));
    }
}
