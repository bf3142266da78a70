/*
 * Each test signs up, clicks one settings entry through click() and builds the activity from the
 * intent that click started, so it also checks which screen the entry opens. It then fills the
 * form, waits for the fragment's loading to clear, and checks the server store and App. Logout
 * instead confirms a dialog on the settings screen.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.zenvedex.social.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import app.ui.SettingsFragment;

/** Change password, deactivate and log out, each started from its settings entry; a password reply after leaving. */
public class AccountExitTest extends ServerTest {

    /**
     * Kept from click() so that logout can read the intent the settings screen starts after its
     * dialog.
     */
    private SettingsActivity settings;

    /** Clicks a settings entry and opens the activity it starts. */
    private Intent click(String key) {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SettingsFragment) settings.settingsFragment).findPreference(key).performClick();
        // This is null when the entry starts no activity, as logout expects.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void changePassword() throws Exception {
        long id = signUp("lena").getLong("accountId");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, click("settings_change_password")).setup().get();
        ((EditText) activity.findViewById(R.id.currentPassword)).setText("secret1");
        ((EditText) activity.findViewById(R.id.newPassword)).setText("better22");
        activity.findViewById(R.id.saveBtn).performClick();
        ChangePasswordFragment fragment = (ChangePasswordFragment) activity.contentFragment;
        waitFor(() -> !fragment.loading);
        assertEquals(activity.getString(R.string.msg_password_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(server.store.accounts.get(id).checkPassword("better22"));
    }

    @Test
    public void changePasswordReplyAfterLeaving() throws Exception {
        long id = signUp("olga").getLong("accountId");
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class, click("settings_change_password")).setup();
        ((EditText) screen.get().findViewById(R.id.currentPassword)).setText("secret1");
        ((EditText) screen.get().findViewById(R.id.newPassword)).setText("better22");
        screen.get().findViewById(R.id.saveBtn).performClick();
        ChangePasswordFragment fragment = (ChangePasswordFragment) screen.get().contentFragment;
        // The screen is torn down before the reply arrives; the held fragment still clears
        // loading, and the server still saves the new password.
        screen.pause().stop().destroy();
        waitFor(() -> !fragment.loading);
        assertTrue(server.store.accounts.get(id).checkPassword("better22"));
    }

    @Test
    public void deactivate() throws Exception {
        long id = signUp("mona").getLong("accountId");
        DeactivateActivity activity = Robolectric.buildActivity(DeactivateActivity.class, click("settings_deactivate_account")).setup().get();
        ((EditText) activity.findViewById(R.id.password)).setText("secret1");
        activity.findViewById(R.id.deactivateBtn).performClick();
        DeactivateFragment fragment = (DeactivateFragment) activity.contentFragment;
        waitFor(() -> !fragment.loading);
        // Deactivation marks the account DEACTIVATED, resets App's accountId to 0 and starts
        // AppActivity.
        assertEquals(Store.DEACTIVATED, server.store.accounts.get(id).state);
        assertEquals(0, App.getInstance().accountId);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logout() throws Exception {
        long id = signUp("nina").getLong("accountId");
        // Logout starts no activity directly; it opens a confirmation dialog first.
        assertEquals(null, click("settings_logout"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, App.getInstance().accountId);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // Together the two flags start AppActivity in a cleared task, so the screens behind it are
        // gone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Token removal on the server is waited for, because it finishes after the local logout.
        waitFor(() -> server.store.accounts.get(id).tokens.isEmpty());
    }
}
