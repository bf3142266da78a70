/*
 * Reaches ViewItemActivity with an intent, either the one a ViewItemClickListener starts from a
 * bare host activity or one built by hand with an itemId extra, then reads the ItemStreamFragment
 * the activity shows. The helper open waits until the fragment stops refreshing, so the item list
 * and the message view hold the loaded answer before anything is asserted.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.social.ui.TimelineAdapter;
import app.social.ui.ViewItemClickListener;
import app.ui.ItemStreamFragment;
import model.Item;

/** One post: opened from a repost's author photo; a post the viewer may not see. */
public class ViewItemActivityTest extends PostMediaTest {

    /**
     * The cast throws ClassCastException if the activity's current fragment is of any other type.
     */
    private ItemStreamFragment open(Intent intent) {
        ViewItemActivity activity = Robolectric.buildActivity(ViewItemActivity.class, intent).setup().get();
        ItemStreamFragment fragment = (ItemStreamFragment) activity.currentFragment;
        waitFor(() -> !fragment.refreshLayout.isRefreshing());
        return fragment;
    }

    @Test
    public void repostAuthorPhotoOpensOriginal() throws Exception {
        JSONObject owner = createAccount("olga");
        long original = post(owner, "Original words");
        JSONObject vera = signUp("vera");
        // The repost has empty text and names the original only through rePostId.
        Item repost = item(post(vera, "", "rePostId", Long.toString(original)));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The click is on the repost, yet the stream opened below holds the original, so the
        // listener's intent carries the reposted id.
        new ViewItemClickListener(new TimelineAdapter(host, new ArrayList<>()), repost).onClick(null);
        ItemStreamFragment fragment = open(shadowOf(host).getNextStartedActivity());

        // One item with the original's id and text, plus a hidden message view, means the load
        // found the post and had nothing to report.
        assertEquals(1, fragment.items.size());
        assertEquals(original, fragment.items.get(0).id);
        assertEquals("Original words", fragment.items.get(0).post);
        assertEquals(View.GONE, fragment.messageView.getVisibility());
    }

    @Test
    public void friendsOnlyPostShowsEmpty() throws Exception {
        JSONObject owner = createAccount("olga");
        long hidden = post(owner, "Friends only", "postMode", "1");
        signUp("vera");

        // This intent is built by hand with only itemId, so no listener takes part.
        ItemStreamFragment fragment = open(new Intent().putExtra("itemId", hidden));

        assertEquals(0, fragment.items.size());
        // No items, and the message view shows the empty-list label instead of the post.
        assertEquals(fragment.getString(R.string.label_empty_list), ((TextView) fragment.messageView).getText().toString());
    }
}
