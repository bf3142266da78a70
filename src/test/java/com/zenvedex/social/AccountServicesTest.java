/*
 * Robolectric tests that sign up an account on the test server inherited from ServerTest, open one
 * settings or service screen, drive its views, and then check both the client's App singleton and
 * the server's Store record. Replies arrive asynchronously, so every check on a reply waits first
 * on a flag the screen clears when the reply lands, such as loading, sending or connecting. The
 * rotation tests click inside recreateDuring so that a request is in flight while the activity is
 * rebuilt, then require the progress dialog to show on the new instance. The leaving tests destroy
 * the activity first and then wait for the pending Volley replies, so those replies are still
 * delivered before the test ends.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.zenvedex.social.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.Store;
import app.ui.UpgradesFragment;

/** Notification settings, blocked users, linked services, support, balance, upgrades and location; rotation and leaving mid-request. */
public class AccountServicesTest extends ServerTest {

    /**
     * signUp returns the server's JSON reply, and its accountId keys the live Store.Account, so a
     * test can read and change the server-side record directly. The sign-up also leaves the client
     * authorized, which later code relies on when it reads App's accessToken and accountId.
     */
    private Store.Account account(String username) throws Exception {
        return server.store.accounts.get(signUp(username).getLong("accountId"));
    }

    @Test
    public void notificationSwitchIsSaved() throws Exception {
        Store.Account a = account("nora");
        NotificationsSettingsActivity activity = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        // The box starts checked. One click must change the client copy at once (0), but the
        // server copy changes only after the save request completes, hence the waitFor.
        CheckBox likes = activity.findViewById(R.id.allowLikesNotifications);
        assertTrue(likes.isChecked());
        likes.performClick();
        assertEquals(0, App.getInstance().allowLikesNotifications);
        waitFor(() -> a.allowLikesNotifications == 0);
        // A neighbouring flag stays at 1, so the save changed only the likes setting.
        assertEquals(1, a.allowGiftsNotifications);
    }

    @Test
    public void unblockFromTheList() throws Exception {
        // eve is created without signing in, so bob stays the signed-in client and eve is only the
        // profile being blocked.
        long eve = createAccount("eve").getLong("accountId");
        Store.Account a = account("bob");
        call("blacklist.add", "accountId", "" + a.id, "accessToken", App.getInstance().accessToken, "profileId", "" + eve);
        // Marking eve verified is what puts a drawable in slot 2 of getCompoundDrawables, the
        // right-hand slot, which is checked below.
        server.store.accounts.get(eve).verified = 1;
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        BlackListFragment fragment = (BlackListFragment) activity.contentFragment;
        // The blocked list loads after setup, so the single entry must arrive before the adapter
        // can build row 0.
        waitFor(() -> fragment.items.size() == 1);
        ListView list = fragment.getView().findViewById(R.id.listView);
        // The row is built straight from the adapter with a null convertView, so it doesn't depend
        // on the ListView having been laid out.
        View row = fragment.adapter.getView(0, null, list);
        TextView name = row.findViewById(R.id.blockedUserFullname);
        assertEquals("eve Test", name.getText().toString());
        assertTrue(name.getCompoundDrawables()[2] != null);
        row.findViewById(R.id.blockedUserFullname).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(eve, profile.getLongExtra("profileId", 0));
        // Unblocking must empty both the fragment's items and the server account's blocked set.
        row.findViewById(R.id.blockedAction).performClick();
        waitFor(() -> fragment.items.isEmpty());
        assertTrue(a.blocked.isEmpty());
    }

    /** Runs the main looper until Volley has handed over n more replies. */
    private void waitForReplies(int n) {
        // The listener is added fresh on each call, so it counts only requests that finish after
        // this point. A reply already handed over before the call is not counted.
        AtomicInteger done = new AtomicInteger();
        App.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) done.incrementAndGet();
        });
        waitFor(() -> done.get() >= n);
    }

    @Test
    public void servicesAcrossRotationThenLeft() throws Exception {
        account("dora");
        // The first pass runs against the live server and the second after stopping it, so both a
        // success and a network error reach a screen that was recreated and then destroyed.
        for (boolean offline : new boolean[] {false, true}) {
            if (offline) server.stop();
            ActivityController<ServicesActivity> c = Robolectric.buildActivity(ServicesActivity.class).setup();
            ServicesFragment fragment = (ServicesFragment) c.get().contentFragment;
            // Both disconnect clicks happen during recreation, leaving two requests in flight.
            recreateDuring(c, () -> {
                fragment.facebookDisconnectButton.performClick();
                fragment.googleDisconnectButton.performClick();
            });
            // The dialog is read through the fragment taken before recreation, yet it must be
            // showing on the activity that c.get() now returns.
            assertShownOn(c.get(), fragment.progressDialog);
            // The screen is destroyed before the replies arrive. Waiting for exactly two replies
            // means the next pass, and the next test, start with none pending.
            c.pause().stop().destroy();
            waitForReplies(2);
        }
    }

    /**
     * Builds a fresh services screen for the signed-in account and hands back its fragment.
     */
    private ServicesFragment services() {
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        return (ServicesFragment) activity.contentFragment;
    }

    @Test
    public void connectGoogle() throws Exception {
        Store.Account a = account("gina");
        ServicesFragment fragment = services();
        // The sign-in button's first child takes the click, which starts the Google sign-in
        // activity for a result. That result is captured and answered by hand below.
        fragment.googleSignInButton.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(fragment.getActivity());
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        GoogleSignInAccount google = GoogleSignInAccount.zab("{\"id\":\"g1\",\"tokenId\":\"tok-1\",\"expirationTime\":\"9999999999\","
                + "\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g1\"}");
        // The extras carry the built account and a success status, so the fragment's result
        // handler goes on to link the account with the server.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", google).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // The client copy is compared with whatever id the server stored, not with a literal,
        // because that id is derived on the server.
        waitFor(() -> !a.googleFirebaseId.isEmpty() && !fragment.connecting);
        assertEquals(a.googleFirebaseId, App.getInstance().googleFirebaseId);
        assertEquals(fragment.getString(R.string.msg_connect_to_google_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.googleDisconnectButton.getVisibility());
    }

    @Test
    public void disconnectGoogle() throws Exception {
        Store.Account a = account("gabe");
        // Client and server start linked with the same id, so a disconnect must reset both to an
        // empty string.
        a.googleFirebaseId = "google.com:x";
        App.getInstance().googleFirebaseId = "google.com:x";
        ServicesFragment fragment = services();
        fragment.googleDisconnectButton.performClick();
        waitFor(() -> !fragment.connecting);
        assertEquals("", a.googleFirebaseId);
        assertEquals("", App.getInstance().googleFirebaseId);
        assertEquals(fragment.getString(R.string.msg_connect_to_google_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookLinkWorksWhenCalled() throws Exception {
        Store.Account a = account("fred");
        ServicesFragment fragment = services();
        // The Facebook card is hidden on this screen, so the link path is driven by setting
        // socialId and calling connectFacebook directly.
        assertEquals(View.GONE, fragment.facebookCard.getVisibility());
        fragment.socialId = "fb-1";
        fragment.connectFacebook();
        waitFor(() -> !fragment.connecting);
        assertEquals("fb-1", a.fbId);
        fragment.facebookDisconnectButton.performClick();
        waitFor(() -> !fragment.connecting);
        assertEquals("", a.fbId);
        assertEquals(fragment.getString(R.string.msg_connect_to_facebook_removed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills both fields, sends through the menu item and waits for sending to clear. It returns
     * the activity so callers can check whether it finished.
     */
    private SupportActivity sendTicket(String subject, String detail) {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.subject)).setText(subject);
        ((EditText) activity.findViewById(R.id.detail)).setText(detail);
        shadowOf(activity).clickMenuItem(R.id.action_send);
        SupportFragment fragment = (SupportFragment) activity.contentFragment;
        waitFor(() -> !fragment.sending);
        return activity;
    }

    @Test
    public void sendTicket() throws Exception {
        account("sue");
        SupportActivity activity = sendTicket("Hello", "It works");
        assertEquals(activity.getString(R.string.msg_ticket_send_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Exactly one ticket is stored on the server after one successful send.
        assertEquals(1, server.store.<List<?>>table("tickets", ArrayList::new).size());
    }

    @Test
    public void ticketSentAcrossRotation() throws Exception {
        account("rob");
        ActivityController<SupportActivity> c = Robolectric.buildActivity(SupportActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.subject)).setText("Hello");
        ((EditText) c.get().findViewById(R.id.detail)).setText("Turned");
        // The send click happens during recreation. The new activity must show the progress dialog
        // and still finish once the reply arrives.
        recreateDuring(c, () -> shadowOf(c.get()).clickMenuItem(R.id.action_send));
        SupportFragment fragment = (SupportFragment) c.get().contentFragment;
        assertShownOn(c.get(), fragment.progressDialog);
        waitFor(() -> !fragment.sending);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void ticketRefusedOrEmpty() throws Exception {
        account("sid");
        // A 300-character subject passes the client's empty-field check but is refused by the
        // server. The screen stays open and shows the generic loading error.
        SupportActivity activity = sendTicket("x".repeat(300), "too long a subject");
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.error_data_loading), ShadowToast.getTextOfLatestToast());
        // An empty subject is caught before any request is made, so the field error is shown and
        // the ticket table stays empty.
        activity = sendTicket("", "no subject");
        assertEquals(activity.getString(R.string.error_field_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.<List<?>>table("tickets", ArrayList::new).size());
    }

    @Test
    public void rewardedAdEarnsCredits() throws Exception {
        Store.Account a = account("rita");
        BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // The button is enabled only once the screen is ready to show an ad. The dialog the click
        // opened is dismissed, and the balance rises only after that.
        waitFor(() -> activity.rewardedAdButton.isEnabled());
        activity.rewardedAdButton.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> a.balance > 0 && !activity.loading);
        // The label embeds the server balance. For example, a balance of 10 reads as the credits
        // label followed by " (10)".
        assertEquals(activity.getString(R.string.label_credits) + " (" + a.balance + ")", activity.creditsLabel.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void buyVerifiedBadge() throws Exception {
        Store.Account a = account("vera");
        // Both sides start at 5000, and both read 0 after the purchase, so the badge costs exactly
        // that amount here.
        a.balance = 5000;
        App.getInstance().balance = 5000;
        UpgradesActivity activity = Robolectric.buildActivity(UpgradesActivity.class).setup().get();
        UpgradesFragment fragment = (UpgradesFragment) activity.contentFragment;
        fragment.verifiedButton.performClick();
        waitFor(() -> !fragment.loading);
        assertEquals(1, a.verified);
        assertEquals(0, a.balance);
        assertEquals(0, App.getInstance().balance);
        assertFalse(fragment.verifiedButton.isEnabled());
        assertEquals(activity.getString(R.string.msg_success_verified_badge), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeAcrossRotationThenLeft() throws Exception {
        account("ugo");
        // One chained assignment sets the client and server balance to 8000. After the verified
        // badge and ghost mode are bought, both end at 0.
        App.getInstance().balance = server.store.accounts.get(App.getInstance().accountId).balance = 8000;
        ActivityController<UpgradesActivity> c = Robolectric.buildActivity(UpgradesActivity.class).setup();
        // The method reference is bound to the first fragment's button, so the click lands before
        // that fragment's activity is recreated.
        recreateDuring(c, ((UpgradesFragment) c.get().contentFragment).verifiedButton::performClick);
        UpgradesFragment fragment = (UpgradesFragment) c.get().contentFragment;
        assertShownOn(c.get(), fragment.progressDialog);
        waitFor(() -> !fragment.loading);
        assertFalse(fragment.verifiedButton.isEnabled());
        // Ghost mode is clicked and the screen destroyed before its reply. Waiting for that one
        // reply shows that App is still updated with no screen left.
        fragment.ghostButton.performClick();
        c.pause().stop().destroy();
        waitForReplies(1);
        assertEquals(1, App.getInstance().ghostMode);
        assertEquals(0, App.getInstance().balance);
    }

    @Test
    public void turnOnLocation() throws Exception {
        account("lou");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // The permission and GPS provider are both granted before settings returns. Even a
        // CANCELED result must then finish the activity with RESULT_OK, so the outcome rests on
        // the provider state, not on the result code.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.openSettings).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
