package com.zenvedex.social;

import com.zenvedex.social.app.App;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Item;

/** Base of the area 6 tests: posts made on the server by an account, read back as the app sees them. */
public abstract class PostMediaTest extends ServerTest {

    /** items.new by the given account (sign-up reply); params are name, value pairs; returns the post id. */
    protected long newPost(JSONObject account, String... params) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList("accountId", account.getString("accountId"),
                "accessToken", account.getString("accessToken")));
        all.addAll(Arrays.asList(params));
        return call("items.new", all.toArray(new String[0])).getJSONObject("item").getLong("id");
    }

    /** The post as the signed-in app account gets it from item.get. */
    protected Item item(long id) throws Exception {
        JSONObject reply = call("item.get", "accountId", Long.toString(App.getInstance().accountId),
                "accessToken", App.getInstance().accessToken, "itemId", Long.toString(id));
        return new Item(reply.getJSONArray("items").getJSONObject(0));
    }
}
