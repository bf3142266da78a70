/*
 * Opens MainActivity and checks the home feed fragment against posts seeded on the test server.
 * openFeed waits for the first load to finish. Later actions such as the mode switch, scrolling,
 * onRefresh and onActivityResult start new loads. waitLoaded follows those loads by running
 * pending work and waiting for the refresh spinner to stop. Assertions read the fragment's items,
 * its bound rows and its panels.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvedex.social.MainActivity;
import com.zenvedex.social.NewItemActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The home feed on the main screen: load by mode, mode switch, paging, refresh, new post card, network error. */
public class FeedFragmentTest extends PostListTest {

    private FeedFragment openFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedFragment feed = fragment(activity, FeedFragment.class);
        waitFor(() -> feed.loaded && !feed.refreshLayout.isRefreshing());
        return feed;
    }

    private void waitLoaded(FeedFragment feed) {
        idle();
        waitFor(() -> !feed.refreshLayout.isRefreshing());
    }

    @Test
    public void followedFeedThenAllPostsAfterModeSwitch() throws Exception {
        JSONObject me = signUp("mara");
        JSONObject bob = createAccount("bob");
        JSONObject carl = createAccount("carl");
        // mara follows bob but not carl, so mode 1 lists only mara's and bob's posts, newest
        // first; after the switch to mode 0, carl's post follows them at index 2.
        server.store.accounts.get(me.getLong("accountId")).following.add(bob.getLong("accountId"));
        post(carl, "carl writes");
        post(bob, "bob writes");
        post(me, "mara writes");
        App.getInstance().feedMode = 1;
        App.getInstance().saveData();

        FeedFragment feed = openFeed();
        assertEquals(2, feed.items.size());
        assertEquals("mara writes", row(feed.recyclerView, 0).description.getText().toString());
        assertEquals("bob writes", row(feed.recyclerView, 1).description.getText().toString());
        assertEquals(View.VISIBLE, feed.newItemCard.getVisibility());
        assertEquals(View.VISIBLE, feed.modeSwitchPanel.getVisibility());

        feed.modeSwitch.performClick();
        waitLoaded(feed);
        assertEquals(0, App.getInstance().feedMode);
        assertEquals(feed.getString(R.string.label_feed_mode_0), feed.textModeSwitch.getText().toString());
        assertEquals("carl writes", feed.items.get(2).getPost());
    }

    @Test
    public void emptyFollowedFeedExplainsTheMode() throws Exception {
        signUp("mara");
        App.getInstance().feedMode = 1;
        App.getInstance().saveData();
        FeedFragment feed = openFeed();
        // With nothing followed and nothing posted, mode 1 shows the empty text and its
        // description.
        assertEquals(View.VISIBLE, feed.emptyDescText.getVisibility());
        assertEquals(feed.getString(R.string.label_empty_list), feed.emptyMessageText.getText().toString());
    }

    @Test
    public void scrollToBottomAppendsAndRefreshReplaces() throws Exception {
        // Ads are turned off on both the server account and App, so pages hold posts only: 21
        // posts give a first page of 20, headed by post 21.
        server.store.accounts.get(signUp("mara").getLong("accountId")).adsEnabled = 0;
        App.getInstance().adsEnabled = 0;
        App.getInstance().saveData();
        JSONObject bob = createAccount("bob");
        for (int i = 1; i <= 21; i++) {
            post(bob, "post " + i);
        }
        FeedFragment feed = openFeed();
        assertEquals(20, feed.items.size());
        assertEquals("post 21", feed.items.get(0).getPost());

        // Content height minus view height is the lowest scroll offset; reaching it loads the next
        // page, which holds the one remaining post.
        feed.nestedScrollView.scrollTo(0, feed.nestedScrollView.getChildAt(0).getMeasuredHeight() - feed.nestedScrollView.getMeasuredHeight());
        waitLoaded(feed);
        assertEquals(21, feed.items.size());
        assertEquals("post 1", feed.items.get(20).getPost());

        post(bob, "post 22");
        // A refresh replaces rather than appends, so the list is back to 20 with the new post 22
        // first.
        feed.onRefresh();
        waitLoaded(feed);
        assertEquals(20, feed.items.size());
        assertEquals("post 22", feed.items.get(0).getPost());
    }

    @Test
    public void newPostCardOpensEditorAndReloadsOnResult() throws Exception {
        JSONObject me = signUp("mara");
        FeedFragment feed = openFeed();
        feed.newItemLayout.getChildView().performClick();
        Intent started = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(NewItemActivity.class.getName(), started.getComponent().getClassName());

        post(me, "just posted");
        // The result is delivered directly, as the editor returning OK would deliver it; the
        // fragment reloads and the post made meanwhile shows on top.
        feed.onActivityResult(8, Activity.RESULT_OK, new Intent());
        waitLoaded(feed);
        assertEquals("just posted", row(feed.recyclerView, 0).description.getText().toString());
    }

    @Test
    public void networkErrorStopsTheSpinnerAndKeepsTheList() throws Exception {
        JSONObject me = signUp("mara");
        post(me, "kept");
        FeedFragment feed = openFeed();
        // With the server stopped the refresh fails, yet the one loaded item stays and mLoading is
        // reset.
        server.stop();
        feed.onRefresh();
        waitLoaded(feed);
        assertEquals(1, feed.items.size());
        assertFalse(feed.mLoading);
    }
}
