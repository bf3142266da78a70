/*
 * Drives the real click listeners from a bare host activity, takes the intent each one starts from
 * Robolectric's activity shadow, and launches the target activity with that intent, so each test
 * covers the whole hop from a timeline item to the screen that plays it. Accounts and posts come
 * from the inherited helpers createAccount, signUp, post and item; the tests rely only on post
 * returning an id and item returning an Item.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.social.ui.RepostVideoImageClickListener;
import app.social.ui.TimelineAdapter;
import app.social.ui.VideoPlayClickListener;
import model.Item;

/** Videos: a repost's video plays in the player, released when the screen stops; a YouTube link plays its code. */
public class VideoViewActivityTest extends PostMediaTest {

    @Test
    public void repostVideoPlaysAndIsReleasedOnStop() throws Exception {
        JSONObject owner = createAccount("olga");
        // The post text is empty and the video URL rides as an extra key and value; the repost
        // below refers to this id through rePostId.
        long original = post(owner, "", "videoUrl", "http://video/clip.mp4");
        JSONObject vera = signUp("vera");
        Item repost = item(post(vera, "", "rePostId", Long.toString(original)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // onClick gets a null view, so the test relies on the listener not touching it; the
        // adapter's list is empty and it only lends the host activity that starts the player.
        new RepostVideoImageClickListener(new TimelineAdapter(host, new ArrayList<>()), repost).onClick(null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The repost was made without a video, so finding the original's URL here shows the
        // listener resolves it through the reposted post.
        assertEquals("http://video/clip.mp4", intent.getStringExtra("videoUrl"));

        // setup() runs create, start and resume, so the player is built and attached before the
        // asserts.
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        VideoViewActivity player = controller.get();
        // Checks that the player is attached to the view, not merely created.
        assertNotNull(player.playerView.getPlayer());
        assertEquals(true, player.player.getPlayWhenReady());

        // Pause then stop walks the lifecycle in order; the null field shows the player is dropped
        // by onStop, without needing destroy.
        controller.pause().stop();
        assertNull(player.player);
    }

    @Test
    public void youTubeLinkPlaysItsCode() throws Exception {
        JSONObject vera = signUp("vera");
        // The link sits inside other words of the post text; the eleven characters after v= are
        // the code expected below.
        Item post = item(post(vera, "watch https://www.youtube.com/watch?v=abcdefghijk now"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new VideoPlayClickListener(new TimelineAdapter(host, new ArrayList<>()), post).onClick(null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ViewYouTubeVideoActivity activity = Robolectric.buildActivity(ViewYouTubeVideoActivity.class, intent).setup().get();

        assertEquals("abcdefghijk", activity.videoCode);
        // The WebView shadow records the last URL loaded, so this checks the embed form built from
        // the code rather than the watch link.
        assertEquals("https://www.youtube.com/embed/abcdefghijk", shadowOf((WebView) activity.webView).getLastLoadedUrl());
    }
}
