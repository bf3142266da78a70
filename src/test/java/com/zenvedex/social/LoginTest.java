/*
 * Drives LoginActivity against the test server that ServerTest provides. Each case types a
 * username and password, clicks sign in and waits for the fragment's loading flag to drop. It then
 * checks App's account id, the latest toast and the next started activity. A successful sign-in
 * stores the account id, starts MainActivity as a fresh task and holds a token the server issued.
 * A refusal or a network failure leaves accountId at 0.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvedex.social.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** Sign in through LoginActivity: opened, refused for a blocked account or a wrong password, network failure. */
public class LoginTest extends ServerTest {

    /**
     * setup carries the activity through its lifecycle so the views exist. Waiting on
     * LoginFragment.loading keeps the callers' assertions from running before the reply is
     * handled.
     */
    private LoginActivity signIn(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.signinBtn).performClick();
        LoginFragment fragment = (LoginFragment) activity.contentFragment;
        waitFor(() -> !fragment.loading);
        return activity;
    }

    @Test
    public void signInOpensMain() throws Exception {
        // The sign-in below succeeds with secret1 while wrong12 fails, so secret1 is the password
        // this account gets.
        long id = createAccount("anna").getLong("accountId");
        LoginActivity activity = signIn("anna", "secret1");
        assertEquals(id, App.getInstance().accountId);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenvedex.social.MainActivity", next.getComponent().getClassName());
        // Both flags must match exactly: together they make the main screen replace the login
        // task, so Back does not return to the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(server.store.accounts.get(id).tokens.contains(App.getInstance().accessToken));
    }

    @Test
    public void blockedAccountIsRefused() throws Exception {
        long id = createAccount("boris").getLong("accountId");
        // The state is written straight into the server's store after the account is created. With
        // the password correct, only the blocked check can refuse the sign-in.
        server.store.accounts.get(id).state = Store.BLOCKED;
        LoginActivity activity = signIn("boris", "secret1");
        assertEquals(0, App.getInstance().accountId);
        assertEquals(activity.getString(R.string.msg_account_blocked), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsError() throws Exception {
        createAccount("clara");
        LoginActivity activity = signIn("clara", "wrong12");
        assertEquals(0, App.getInstance().accountId);
        assertEquals(activity.getString(R.string.error_signin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorShowsLoadingError() {
        // No server listens on port 1, so the request fails at the network level instead of being
        // refused by the server.
        App.SERVER_URL = "http://localhost:1/";
        LoginActivity activity = signIn("dora", "secret1");
        assertEquals(activity.getString(R.string.error_data_loading), ShadowToast.getTextOfLatestToast());
    }
}
