/*
 * Opens MainActivity, takes its MenuFragment and checks where each menu button leads by reading
 * the next started activity from the Robolectric shadow. The second test seeds a profile view and
 * a new friends count. It then pauses and resumes the activity so the menu shows its dot icons.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.FavoritesActivity;
import com.zenvedex.social.FriendsActivity;
import com.zenvedex.social.GuestsActivity;
import com.zenvedex.social.MainActivity;
import com.zenvedex.social.NearbyActivity;
import com.zenvedex.social.PopularActivity;
import com.zenvedex.social.SettingsActivity;
import com.zenvedex.social.UpgradesActivity;
import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The menu page of the main screen: each entry opens its screen; the friends and guests dots. */
public class MenuFragmentTest extends PostListTest {

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        long me = signUp("mara").getLong("accountId");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuFragment menu = fragment(activity, MenuFragment.class);
        ShadowActivity shadow = shadowOf(activity);
        // Each pair is a button and the activity it must start; the friends and favourites entries
        // must also pass the signed-in account's id as profileId.
        Object[][] entries = {{menu.friendsButton, FriendsActivity.class}, {menu.guestsButton, GuestsActivity.class},
                {menu.nearbyButton, NearbyActivity.class}, {menu.favoritesButton, FavoritesActivity.class},
                {menu.streamButton, StreamActivity.class}, {menu.popularButton, PopularActivity.class},
                {menu.upgradesButton, UpgradesActivity.class}, {menu.settingsButton, SettingsActivity.class}};
        for (Object[] entry : entries) {
            ((View) entry[0]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each click is
            // checked against its own intent.
            Intent next = shadow.getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if (entry[0] == menu.friendsButton || entry[0] == menu.favoritesButton) {
                assertEquals(me, next.getLongExtra("profileId", 0));
            }
        }
        // Share starts an ACTION_SEND whose text holds the store link of the app; the apps entry
        // starts an ACTION_VIEW.
        menu.shareButton.performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.zenvedex.social"));
        menu.appsButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void dotsShowNewFriendsAndGuests() throws Exception {
        JSONObject me = signUp("mara");
        JSONObject bob = createAccount("bob");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MenuFragment menu = fragment(controller.get(), MenuFragment.class);
        assertEquals(View.GONE, menu.guestsCountIcon.getVisibility());
        assertEquals(View.GONE, menu.friendsCountIcon.getVisibility());

        // bob fetching mara's profile is what the wait on guestsCount == 1 after the resume
        // depends on; newFriendsCount is only set locally.
        call("profile.get", "accountId", bob.getString("accountId"), "accessToken", bob.getString("accessToken"),
                "profileId", me.getString("accountId"));
        App.getInstance().newFriendsCount = 1;
        // Pausing and resuming makes the menu read the counts again, and both dots turn visible
        // once guestsCount reaches 1.
        controller.pause().resume();
        waitFor(() -> App.getInstance().guestsCount == 1);
        assertEquals(View.VISIBLE, menu.guestsCountIcon.getVisibility());
        assertEquals(View.VISIBLE, menu.friendsCountIcon.getVisibility());
    }
}
