/*
 * Tests that clicking a post's image, or a repost's thumbnail, opens MediaViewerActivity, and that
 * the viewer then fetches every photo of the post from the test server. The listeners are built on
 * a TimelineAdapter over an empty list in a bare host Activity. The intent recorded by the host
 * builds the viewer, and each test waits until imageList holds the expected count.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.social.ui.MediaOpenClickListener;
import app.social.ui.MediaThumbnailClickListener;
import app.social.ui.TimelineAdapter;
import model.Item;

/** A post's photos: the row image and a repost's image open the viewer, which loads the rest. */
public class MediaViewerActivityTest extends PostMediaTest {

    /**
     * The view passed to onClick is null; the listeners used here never read it. The host's shadow
     * returns the intent they started, so the viewer is built exactly as the listener asked.
     */
    private MediaViewerActivity click(View.OnClickListener listener, Activity host) {
        listener.onClick(null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MediaViewerActivity.class, intent).setup().get();
    }

    @Test
    public void rowImageShowsAllPhotos() throws Exception {
        JSONObject vera = signUp("vera");
        // postImg becomes the first photo, followed by images[0] and images[1], giving a, b, c in
        // that order.
        Item post = item(post(vera, "", "postImg", "http://img/a.jpg", "images[0]", "http://img/b.jpg", "images[1]", "http://img/c.jpg"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MediaViewerActivity viewer = click(new MediaOpenClickListener(new TimelineAdapter(host, new ArrayList<>()), post), host);
        waitFor(() -> viewer.imageList.size() == 3);
        // idle lets the pager's adapter catch up with the loaded list before its count is checked.
        idle();

        assertEquals("http://img/a.jpg", viewer.imageList.get(0).imageUrl);
        assertEquals("http://img/c.jpg", viewer.imageList.get(2).imageUrl);
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
    }

    @Test
    public void repostImageShowsOriginalPhotos() throws Exception {
        JSONObject owner = createAccount("olga");
        long original = post(owner, "", "postImg", "http://img/o1.jpg", "images[0]", "http://img/o2.jpg");
        JSONObject vera = signUp("vera");
        Item repost = item(post(vera, "look", "rePostId", Long.toString(original)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MediaViewerActivity viewer = click(new MediaThumbnailClickListener(new TimelineAdapter(host, new ArrayList<>()), repost), host);
        waitFor(() -> viewer.imageList.size() == 2);

        // The viewer's itemId is the original post's id rather than the repost's, which is why the
        // photos listed are o1 and o2.
        assertEquals(original, viewer.itemId);
        assertEquals("http://img/o1.jpg", viewer.imageList.get(0).imageUrl);
        assertEquals("http://img/o2.jpg", viewer.imageList.get(1).imageUrl);
    }
}
