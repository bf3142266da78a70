/*
 * Robolectric tests of the launch screen, AppActivity, against the test server. Without a session
 * it shows the language, login and sign-up buttons. With a stored session it checks that session
 * with the server, sends the FCM token and hands over to MainActivity. A refused token or blocked
 * account sends it back to the buttons. Further tests push location and settings requests straight
 * through App's queue and show an interstitial when the like counter hits its limit.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.settings.GetSettingsErrorListener;
import app.settings.GetSettingsRequest;
import app.settings.GetSettingsSuccessListener;
import app.settings.SetGeoErrorListener;
import app.settings.SetGeoRequest;
import app.settings.SetGeoSuccessListener;
import apiserver.Store;

public class AppActivityTest extends ServerTest {

    /**
     * Runs the full create-start-resume sequence and returns the live activity.
     */
    private AppActivity launch() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    @Test
    public void signedOutShowsLanguageLoginAndSignUp() {
        App.getInstance().language = "en";
        AppActivity activity = launch();

        assertEquals(View.VISIBLE, activity.languageButton.getVisibility());
        assertEquals(View.VISIBLE, activity.loginButton.getVisibility());
        assertEquals(View.VISIBLE, activity.signupButton.getVisibility());
        // "en" is entry 0 of App.languages: the label names it.
        assertTrue(activity.languageButton.getText().toString().endsWith(": English"));

        activity.loginButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingALanguageSavesAndRelabels() {
        AppActivity activity = launch();
        activity.languageButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(App.getInstance().languages.size(), list.getAdapter().getCount());

        // Position 1 of the dialog list is "de". Picking it must change App's language, store it
        // under "language" in the "app" preferences and relabel the button.
        list.performItemClick(list, 1, 1);
        idle();

        assertEquals("de", App.getInstance().getLanguage());
        assertEquals("de", App.getInstance().getSharedPreferences("app", 0).getString("language", ""));
        assertTrue(activity.languageButton.getText().toString().endsWith(": Deutsch"));
    }

    @Test
    public void storedSessionOpensMainScreenAndSendsTheToken() throws Exception {
        signUp("resumer");
        // The FCM token is set before launch, so the session check can pass it to the server
        // before MainActivity starts and this activity finishes.
        App.getInstance().setFcmRegId("fcm-token-1");
        AppActivity activity = launch();
        assertEquals(View.GONE, activity.loginButton.getVisibility());

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("fcm-token-1", server.store.byUsername("resumer").fcmRegId);
    }

    @Test
    public void refusedOrBlockedSessionShowsTheButtons() throws Exception {
        signUp("refused");
        // A wrong access token makes the session check fail, which falls back to showing login and
        // sign-up.
        App.getInstance().accessToken = "wrong";
        AppActivity activity = launch();
        waitFor(() -> activity.loginButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.signupButton.getVisibility());

        JSONObject reply = createAccount("blocked");
        App.getInstance().authorize(reply);
        // The token here is valid, but the account is BLOCKED. The client must sign out as well,
        // which leaves accountId at 0.
        server.store.byUsername("blocked").state = Store.BLOCKED;
        AppActivity second = launch();
        waitFor(() -> second.loginButton.getVisibility() == View.VISIBLE);
        assertEquals(0, App.getInstance().accountId);
    }

    @Test
    public void locationAndSettingsReachTheServer() throws Exception {
        signUp("geo");
        App.getInstance().setLat(52.5);
        App.getInstance().setLng(13.4);
        // Each success listener sets one slot of the array. An array is used because a lambda can
        // only capture effectively final locals.
        boolean[] done = new boolean[2];
        App.getInstance().addToRequestQueue(new SetGeoRequest(r -> done[0] = true, new SetGeoErrorListener()));
        waitFor(() -> done[0]);
        assertEquals(52.5, server.store.byUsername("geo").lat, 0.001);

        // The balance changes only on the server. GetSettingsSuccessListener must copy it into
        // App, so 7 appears on the client.
        server.store.byUsername("geo").balance = 7;
        App.getInstance().addToRequestQueue(new GetSettingsRequest(r -> {
            new GetSettingsSuccessListener().onResponse(r);
            done[1] = true;
        }, new GetSettingsErrorListener()));
        waitFor(() -> done[1]);
        assertEquals(7, App.getInstance().balance);
    }

    @Test
    public void likeCounterShowsAnInterstitialOverTheCurrentScreen() {
        launch();
        // An activity is already resumed and ads are on, so reaching the counter limit shows the
        // interstitial as a dialog. Dismissing it must clear App's reference.
        App.getInstance().adsEnabled = 1;
        App.getInstance().onCounterLimitReached();
        idle();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
        assertNull(App.getInstance().interstitialAd);
    }
}
