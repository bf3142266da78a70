/*
 * Follows the forgot-password link from LoginActivity into RecoveryActivity and submits an email.
 * The test then checks the toast, that the screen is finishing, and that the server's recovery
 * table maps a token to the account.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Password reset from the login screen's link: the server makes a reset token and the screen closes. */
public class RecoveryTest extends ServerTest {

    @Test
    public void resetLinkSentClosesScreen() throws Exception {
        long id = createAccount("kate").getLong("accountId");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPassword).performClick();
        // The recovery screen is built from the intent the login link started, as the system would
        // do.
        RecoveryActivity activity = Robolectric.buildActivity(RecoveryActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("kate@example.com");
        activity.findViewById(R.id.resetBtn).performClick();
        RecoveryFragment fragment = (RecoveryFragment) activity.contentFragment;
        waitFor(() -> !fragment.requesting);
        assertEquals(activity.getString(R.string.msg_password_reset_link_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Map<String, Long> tokens = server.store.table("recovery", LinkedHashMap::new);
        // The table maps tokens to account ids; its first value must be kate's id, the only
        // account created.
        assertEquals(Long.valueOf(id), tokens.values().iterator().next());
    }
}
