/*
 * Checks MainActivity for an account that has signed up on the test server. The pageId extra,
 * given at launch or by a later intent, selects the pager page one below its value, and the tab
 * views switch pages. The feed page finishes its first load and shows the empty-list message. The
 * Notifications tab and the Messages menu item gain a count once the server reports unseen items.
 * A denied POST_NOTIFICATIONS permission is requested at start.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MenuInflater;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import app.ui.FeedFragment;
import app.ui.NotificationsFragment;

/** The main screen: its pages, the pageId extra of pushes, the tabs, the home feed's first load, counters, the permission. */
public class MainActivityTest extends ServerTest {

    @Test
    public void pageIdPicksThePageAndTheFeedLoads() throws Exception {
        signUp("mara");
        Intent push = new Intent(App.getInstance(), MainActivity.class).putExtra("pageId", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        MainActivity activity = controller.get();
        // pageId 3 gives index 2, so the extra is one more than the pager index.
        assertEquals(2, activity.viewPager.getCurrentItem());

        // newIntent reaches the running activity, as a second push would. pageId 1 gives index 0,
        // the home feed.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("pageId", 1));
        assertEquals(0, activity.viewPager.getCurrentItem());
        FeedFragment feed = feedOf(activity);
        // Waiting for both loaded and the end of the refresh keeps the empty-message check from
        // running before the first load completes.
        waitFor(() -> feed.loaded && !feed.refreshLayout.isRefreshing());
        assertEquals(activity.getString(R.string.label_empty_list), feed.emptyMessageText.getText().toString());

        activity.tabs[1].performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void countersShowAfterTheSettingsReply() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject mara = signUp("mara");
        // bob follows mara and then messages her. That leaves her with one notification and one
        // message to be counted.
        call("profile.follow", "accountId", bob.getString("accountId"), "accessToken", bob.getString("accessToken"),
                "profileId", mara.getString("accountId"));
        call("messages.new", "accountId", bob.getString("accountId"), "accessToken", bob.getString("accessToken"),
                "chatId", "0", "profileId", mara.getString("accountId"), "message", "hi", "imgUrl", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tab = (TextView) activity.tabs[2];
        waitFor(() -> tab.getText().toString().equals("Notifications (1)"));
        NotificationsFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationsFragment) page = (NotificationsFragment) f;
        }
        RoboMenu menu = new RoboMenu(activity);
        // The fragment's menu callbacks are called directly on a RoboMenu. This way the Messages
        // title can be read after onPrepareOptionsMenu has run.
        page.onCreateOptionsMenu(menu, new MenuInflater(activity));
        page.onPrepareOptionsMenu(menu);
        assertEquals("Messages (1)", menu.findItem(R.id.action_dialogs).getTitle().toString());
        // Shown, the notifications are seen.
        tab.performClick();
        waitFor(() -> tab.getText().toString().equals("Notifications"));
    }

    @Test
    public void asksForTheNotificationPermission() throws Exception {
        signUp("mara");
        // The permission is denied before launch, so the start-up check finds it missing and
        // requests it.
        shadowOf(App.getInstance()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Returns the first FeedFragment held by the activity's fragment manager. If the pager has not
     * created it yet, the lookup fails with an AssertionError naming the missing page.
     */
    static FeedFragment feedOf(MainActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedFragment) {
                return (FeedFragment) f;
            }
        }
        throw new AssertionError("no feed page");
    }
}
