/*
 * Starts an ApiServer before each test, points App.SERVER_URL at it, and stops it after the test.
 * Subclasses set up server state over HTTP with call, createAccount, signUp, postItem and post,
 * and use waitFor or idle to let the app's asynchronous replies run on Robolectric's main looper.
 * App.SERVER_URL is static, so resetting it at the start of every test keeps a change made in one
 * test from reaching the next.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Base of the tests: the stand-in API server on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    @Before
    public void startServer() {
        // Port 0 leaves the choice of a free port to the server, and server.url() reports the
        // address actually used.
        server = ApiServer.start(0);
        App.SERVER_URL = server.url();
        // A device where notifications are allowed: the main screen asks for nothing.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopServer() {
        // Each test gets a server of its own, so stopping it here frees the port.
        server.stop();
    }

    /** Calls a server method as the app would; params are name, value pairs. */
    protected JSONObject call(String method, String... params) throws Exception {
        // Builds a form body from URL-encoded values: name=value pairs joined by &, so ("a", "x
        // y") gives a=x+y. An odd number of params throws ArrayIndexOutOfBoundsException.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Server methods live under api/v2/method/.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/v2/method/" + method).openConnection();
        // With output enabled, writing the body makes the connection a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws an IOException for an HTTP error status, so such replies surface
        // as exceptions rather than JSON.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        // The reply must be a JSON object; any error flag inside it is left to the caller.
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** Creates an account (password "secret1") on the server; returns the sign-up reply. */
    protected JSONObject createAccount(String username) throws Exception {
        return call("account.signUp", "clientId", App.CLIENT_ID, "username", username, "fullname", username + " Test",
                "password", "secret1", "email", username + "@example.com", "gender", "1", "age", "25", "appType", "2");
    }

    /** Creates an account and signs the app in to it. */
    protected JSONObject signUp(String username) throws Exception {
        JSONObject reply = createAccount(username);
        // authorize takes in the reply's credentials and afterAuthorize runs the step that follows
        // sign-in, so the app then acts as this account.
        App.getInstance().authorize(reply);
        App.getInstance().afterAuthorize();
        return reply;
    }

    /** Posts as the account (a sign-up reply) through items.new; params are name, value pairs. Returns the post. */
    protected JSONObject postItem(JSONObject author, String... params) throws Exception {
        // The credentials come first, followed by the caller's pairs.
        List<String> p = new ArrayList<>(List.of("accountId", author.getString("accountId"), "accessToken", author.getString("accessToken")));
        p.addAll(List.of(params));
        JSONObject reply = call("items.new", p.toArray(new String[0]));
        // A refused post is turned into a test failure that shows the full reply.
        if (reply.getBoolean("error")) {
            throw new AssertionError("items.new refused: " + reply);
        }
        return reply.getJSONObject("item");
    }

    /** Posts the text as the account; more = extra items.new params. Returns the post id. */
    protected long post(JSONObject author, String text, String... more) throws Exception {
        // postText comes first, and more adds its pairs after it.
        List<String> p = new ArrayList<>(List.of("postText", text));
        p.addAll(List.of(more));
        return postItem(author, p.toArray(new String[0])).getLong("id");
    }

    /** Runs the main looper (and Volley's replies) until the condition holds; fails after 10 s. */
    protected void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round advances the main looper by 50 ms of its clock, then sleeps 10 ms so that
            // network threads can deliver replies.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Recreates the activity (as on rotation) while the request that act starts is still in flight. */
    protected static void recreateDuring(ActivityController<?> c, Runnable act) {
        // Stopping the queue lets act add a request without it being sent; the activity is then
        // recreated and the queue restarted, so the reply lands after the old activity is gone.
        RequestQueue queue = App.getInstance().getRequestQueue();
        queue.stop();
        act.run();
        c.recreate();
        queue.start();
    }

    /** The dialog shows, built on this activity (not on one destroyed before it). */
    protected static void assertShownOn(Activity activity, Dialog dialog) {
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the activity, so its base context must be this exact
        // instance.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    /** Runs what is due on the main looper, advancing its clock a little (image loaders batch). */
    protected void idle() {
        // Advancing 50 ms also runs delayed tasks that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
