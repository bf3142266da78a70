/*
 * Opens the home feed in MainActivity and reads the bound PostViewHolder fields of single rows to
 * check what TimelineAdapter puts on them. Data is seeded on the test server, in one case by
 * editing the store's following set directly. feedMode is saved on App before the activity is
 * built, so the first load already uses it. openFeed waits until the feed has loaded and its
 * refresh spinner has stopped.
 */
package app.social.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.ui.FeedFragment;
import app.ui.PostListTest;

import com.zenvedex.social.MainActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Post rows as the home feed shows them: markers, #tag spans, image count, counters, like state, repost card (also on a recycled row), ad row. */
public class TimelineAdapterTest extends PostListTest {

    private FeedFragment openFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedFragment feed = fragment(activity, FeedFragment.class);
        waitFor(() -> feed.loaded && !feed.refreshLayout.isRefreshing());
        return feed;
    }

    @Test
    public void rowsShowMarkersCountersAndTheRepostCard() throws Exception {
        JSONObject me = signUp("mara");
        JSONObject bob = createAccount("bob");
        String acct = me.getString("accountId"), token = me.getString("accessToken");
        // Following is added in the store rather than by a call, so mara's mode 1 feed takes in
        // bob's posts.
        server.store.accounts.get(me.getLong("accountId")).following.add(bob.getLong("accountId"));
        String img = server.url() + "uploads/none.jpg";
        // postImg plus two images entries makes the original row's counter read " +2"; the like
        // and the repost that follow give it counts of 1 and the active like icon.
        long bobPost = post(bob, "hello #world", "postImg", img, "images[0]", img + "?1", "images[1]", img + "?2");
        call("likes.like", "accountId", acct, "accessToken", token, "itemType", "2", "itemId", Long.toString(bobPost));
        call("items.new", "accountId", acct, "accessToken", token, "rePostId", Long.toString(bobPost), "postText", "");
        // The newest post, a note with postMode 1, is row 0 and shows the friends label; the
        // repost is row 1 and the original is row 2.
        post(me, "private note", "postMode", "1");
        App.getInstance().feedMode = 1;
        App.getInstance().saveData();

        FeedFragment feed = openFeed();
        TimelineAdapter.PostViewHolder mine = row(feed.recyclerView, 0);
        assertEquals(feed.getString(R.string.label_post_to_friends), mine.accessModeLabel.getText().toString());

        TimelineAdapter.PostViewHolder repost = row(feed.recyclerView, 1);
        assertEquals(View.VISIBLE, repost.cardRepostContainer.getVisibility());
        assertEquals("bob Test", repost.reAuthorName.getText().toString());
        assertEquals("@bob", repost.reAuthorUsername.getText().toString());
        CharSequence text = repost.reDescription.getText();
        assertEquals("hello #world", text.toString());
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length);

        TimelineAdapter.PostViewHolder original = row(feed.recyclerView, 2);
        assertEquals(View.GONE, original.cardRepostContainer.getVisibility());
        assertEquals(" +2", original.imagesCounterLabel.getText().toString());
        assertEquals("1", original.likesCount.getText().toString());
        assertEquals("1", original.repostsCount.getText().toString());
        assertEquals(R.drawable.ic_like_active, shadowOf(original.likeImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRowThatShowedARemovedRepostShowsTheNextRepostInFull() throws Exception {
        JSONObject me = signUp("mara");
        JSONObject bob = createAccount("bob");
        // Both reposts are mara's, and the older one quotes a post bob then removes; newest first,
        // the repost of kept is at 0 and the one of gone at 1.
        long gone = post(bob, "gone"), kept = post(bob, "kept");
        post(me, "", "rePostId", Long.toString(gone));
        post(me, "", "rePostId", Long.toString(kept));
        call("items.remove", "accountId", bob.getString("accountId"), "accessToken", bob.getString("accessToken"), "itemId", Long.toString(gone));

        FeedFragment feed = openFeed();
        TimelineAdapter.PostViewHolder recycled = row(feed.recyclerView, 1);
        assertEquals(View.GONE, recycled.reHeaderContainer.getVisibility());
        // Binding position 0 into the holder that showed the removed repost must make its header
        // and body visible again and fill in the kept text.
        feed.recyclerView.getAdapter().onBindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.reHeaderContainer.getVisibility());
        assertEquals(View.VISIBLE, recycled.reBodyContainer.getVisibility());
        assertEquals("kept", recycled.reDescription.getText().toString());
    }

    @Test
    public void theCopyAfterThe17thPostShowsAnAd() throws Exception {
        JSONObject me = signUp("mara");
        // Twenty posts newest first put post 20 down to post 4 at positions 0 to 16, the ad item
        // at 17 and post 3 at 18, so 21 items in all.
        for (int i = 1; i <= 20; i++) {
            post(me, "post " + i);
        }
        FeedFragment feed = openFeed();
        assertEquals(21, feed.items.size());
        assertEquals(1, feed.items.get(17).ad);
        TimelineAdapter.PostViewHolder ad = row(feed.recyclerView, 17);
        // Runs pending work before the ad view's visibility and first child are read.
        idle();
        assertEquals(View.VISIBLE, ad.adNativeView.getVisibility());
        assertEquals("Ad", ((TextView) ad.adNativeView.getChildAt(0)).getText().toString());
        assertEquals("post 3", row(feed.recyclerView, 18).description.getText().toString());
    }
}
