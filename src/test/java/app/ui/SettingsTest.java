/*
 * Drives the settings screens as a signed-up user. Preference clicks are checked against the
 * activity they start. Privacy checkboxes are checked against the account flags in the server
 * store and in App, including one click made across a recreation and one made with the server
 * stopped.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.CheckBoxPreference;

import com.zenvedex.social.BalanceActivity;
import com.zenvedex.social.BlackListActivity;
import com.zenvedex.social.NotificationsSettingsActivity;
import com.zenvedex.social.PrivacySettingsActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.ServerTest;
import com.zenvedex.social.ServicesActivity;
import com.zenvedex.social.SettingsActivity;
import com.zenvedex.social.SupportActivity;
import com.zenvedex.social.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** The settings screen and its privacy switches, also across rotation. */
public class SettingsTest extends ServerTest {

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        signUp("sam");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.settingsFragment;
        // The logout entry's summary is the signed-up name.
        assertEquals("sam", fragment.logoutPreference.getSummary());
        // Each key is paired with the activity its click must start; getNextStartedActivity takes
        // one intent off the queue per click, so the entries are matched in order.
        Object[][] entries = {{"settings_balance", BalanceActivity.class}, {"settings_services", ServicesActivity.class},
                {"settings_privacy", PrivacySettingsActivity.class}, {"settings_push_notifications", NotificationsSettingsActivity.class},
                {"settings_blocked_list", BlackListActivity.class}, {"settings_contact_us", SupportActivity.class}};
        for (Object[] e : entries) {
            fragment.findPreference((String) e[0]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void termsPageOfTheServer() throws Exception {
        signUp("tom");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SettingsFragment) activity.settingsFragment).findPreference("settings_terms").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The terms URL is built from App.SERVER_URL, so the page comes from the test server, and
        // the real HTTP request below must return 200.
        assertEquals(App.SERVER_URL + "api/v2/method/app.terms", next.getStringExtra("url"));
        assertEquals(activity.getString(R.string.settings_terms), next.getStringExtra("title"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(next.getStringExtra("url")).openConnection();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void privacySwitchesStoreOnTheServer() throws Exception {
        long id = signUp("pia").getLong("accountId");
        PrivacySettingsActivity activity = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        SettingsFragment fragment = activity.settingsFragment;
        CheckBoxPreference[] boxes = {fragment.allowCommentsPreference, fragment.allowGalleryCommentsPreference, fragment.allowMessagesPreference};
        for (CheckBoxPreference box : boxes) {
            // Each box starts checked; a click sets loading at once, and the box reads unchecked
            // once loading clears.
            assertTrue(box.isChecked());
            box.performClick();
            assertTrue(fragment.loading);
            waitFor(() -> !fragment.loading);
            assertFalse(box.isChecked());
        }
        Store.Account a = server.store.accounts.get(id);
        // All three flags end at 0, both in the server store and in the App copy.
        assertEquals(0, a.allowComments + a.allowGalleryComments + a.allowMessages);
        assertEquals(0, App.getInstance().allowComments + App.getInstance().allowGalleryComments + App.getInstance().allowMessages);
    }

    @Test
    public void privacySwitchAcrossRotation() throws Exception {
        long id = signUp("rae").getLong("accountId");
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The click runs through recreateDuring, so the fragment is fetched again from c
        // afterwards, because the one held before belongs to the old activity.
        recreateDuring(c, ((SettingsFragment) c.get().settingsFragment).allowCommentsPreference::performClick);
        SettingsFragment fragment = (SettingsFragment) c.get().settingsFragment;
        // The progress dialog must show on the recreated activity while the request is still
        // loading.
        assertShownOn(c.get(), fragment.progressDialog);
        waitFor(() -> !fragment.loading);
        assertEquals(0, server.store.accounts.get(id).allowComments);
    }

    @Test
    public void privacySwitchOffline() throws Exception {
        long id = signUp("max").getLong("accountId");
        PrivacySettingsActivity activity = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        SettingsFragment fragment = activity.settingsFragment;
        // With the server stopped the click fails: loading still clears, the box stays checked,
        // the error toast shows and the stored flag stays 1.
        server.stop();
        fragment.allowMessagesPreference.performClick();
        waitFor(() -> !fragment.loading);
        assertTrue(fragment.allowMessagesPreference.isChecked());
        assertEquals(activity.getString(R.string.error_data_loading), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.accounts.get(id).allowMessages);
    }
}
