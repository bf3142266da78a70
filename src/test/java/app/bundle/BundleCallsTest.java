/*
 * Exercises app classes through Android types under Robolectric: an access-token store, the mode
 * constants of ActionDispatcher and BundleParserFactory, a setup task and a progress notifier.
 * Several tests read and write static state (FacebookSdk.featureEnabled, TrackingState.enabled and
 * AppSettings fields), so each test sets what it checks before making the call. The Bundles use
 * string keys "0", "1" and "2", as the parsers read them.
 */
package app.bundle;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import com.facebook.AccessTokenSource;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import java.io.StringReader;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.*;

@RunWith(RobolectricTestRunner.class)
public class BundleCallsTest {
    @Test
    public void accessTokenStoreCachesTheTokenJson() {
        // Builds a token that expires in one hour (now plus 3600_000 ms), so the store treats it
        // as current when saving it.
        com.facebook.AccessToken token = new com.facebook.AccessToken("tok-1", "app-1", "user-1", Collections.emptyList(), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600_000), new Date(), null);
        AccessTokenStore store = new AccessTokenStore();
        store.save(new AccessToken(token));
        // save must write JSON containing the token string under the cached-token key of
        // store.sharedPreferences.
        assertTrue(store.sharedPreferences.getString("com.facebook.AccessTokenManager.CachedAccessToken", "").contains("tok-1"));
    }

    @Test
    public void actionDispatcherCallbacks() throws Exception {
        // ZERO_MODE sets FacebookSdk.featureEnabled to the flag it gets. ONE_MODE with true sets
        // TrackingState.enabled, and SIX_MODE with false clears it, so the order of these calls
        // matters.
        ActionDispatcher.ZERO_MODE.onCompleted(false);
        assertFalse(FacebookSdk.featureEnabled);
        ActionDispatcher.ZERO_MODE.onCompleted(true);
        assertTrue(FacebookSdk.featureEnabled);
        ActionDispatcher.ONE_MODE.onCompleted(true);
        assertTrue(tracking.TrackingState.enabled.get());
        ActionDispatcher.SIX_MODE.onCompleted(false);
        assertFalse(tracking.TrackingState.enabled.get());

        // score gives 1 for the first decoder name and 0 for the second, with every other codec
        // property equal.
        assertEquals(1, ActionDispatcher.ONE_MODE.score(codec("c2.android.aac.decoder")));
        assertEquals(0, ActionDispatcher.ONE_MODE.score(codec("OMX.MTK.AUDIO.DECODER.RAW")));   // API 35
        // parse reads a JSON object into a map whose toString shows numbers as doubles: 1 becomes
        // 1.0, while true and null stay as they are.
        assertEquals("{a=[1.0, true, null]}", ActionDispatcher.ONE_MODE.parse(new JsonReader(new StringReader("{\"a\":[1,true,null]}"))).toString());
        assertNull(ActionDispatcher.ONE_MODE.then(new tasks.TaskResult()).getResult());

        Bundle b = new Bundle();
        b.putLong("1", 500);
        // Only key "1" is set, which becomes minOffsetMs; the two missing fields take the values
        // asserted below.
        MediaEntry.LiveConfig live = (MediaEntry.LiveConfig) ActionDispatcher.TWO_MODE.fromBundle(b);
        assertEquals(500, live.minOffsetMs);
        assertEquals(-9223372036854775807L, live.targetOffsetMs);
        assertEquals(-Float.MAX_VALUE, live.maxPlaybackSpeed, 0f);

        // The two accept calls together must fire onKeysRemoved once and onKeysRestored once.
        AtomicInteger removed = new AtomicInteger(), restored = new AtomicInteger();
        drm.DrmEventDispatcher.Listener l = new drm.DrmEventDispatcher.Listener() {
            public void onKeysRemoved() { removed.incrementAndGet(); }
            public void onKeysRestored() { restored.incrementAndGet(); }
        };
        ActionDispatcher.ONE_MODE.accept(l);
        BundleParserFactory.ONE_MODE.accept(l);
        assertEquals(1, removed.get());
        assertEquals(1, restored.get());
    }

    private static MediaCodecInfo codec(String name) {
        // Keeps every argument except the name fixed, so only the name can change score.
        return MediaCodecInfo.newInstance(name, "audio/raw", "audio/raw", null, false, true, false, false, false);
    }

    @Test
    public void bundleParserFactoryRatingsAdGroupsAndExtractors() {
        Bundle thumb = new Bundle();
        // Key "0" selects the rating type: 3 gives a ThumbRating and 0 gives a BooleanRating. Keys
        // "1" and "2" carry the flags.
        thumb.putInt("0", 3);
        thumb.putBoolean("1", true);
        thumb.putBoolean("2", true);
        assertTrue(((ThumbRating) Rating.CREATOR.fromBundle(thumb)).isThumbsUp);
        Bundle heart = new Bundle();
        heart.putInt("0", 0);
        heart.putBoolean("1", true);
        heart.putBoolean("2", true);
        assertTrue(((BooleanRating) Rating.CREATOR.fromBundle(heart)).isHeart);
        Bundle unknown = new Bundle();
        unknown.putInt("0", 9);
        // An unknown type, 9, must throw IllegalArgumentException with exactly this message.
        assertEquals("Encountered unknown rating type: 9",
                assertThrows(IllegalArgumentException.class, () -> BundleParserFactory.TWO_MODE.fromBundle(unknown)).getMessage());

        Bundle group = new Bundle();
        group.putLong("0", 42);
        // With only key "0" set, the group has timeUs 42, count -1 and an empty uri array.
        ads.AdSchedule.AdGroup ad = (ads.AdSchedule.AdGroup) BundleParserFactory.FIVE_MODE.fromBundle(group);
        assertEquals(42, ad.timeUs);
        assertEquals(-1, ad.count);
        assertArrayEquals(new Uri[0], ad.uris);

        // FOUR_MODE, even with Uri.EMPTY and null, must put an AlternateExtractor first; ZERO_MODE
        // must put a StandardExtractor first.
        assertTrue(BundleParserFactory.FOUR_MODE.getExtractors(Uri.EMPTY, null)[0] instanceof alternate.AlternateExtractor);
        assertTrue(BundleParserFactory.ZERO_MODE.createExtractors()[0] instanceof standard.StandardExtractor);
    }

    @Test
    public void autoEventSetupWithAutoLogOffOnlyClearsFetching() {
        // With auto-logging off, running the task only clears fetching and leaves lastTimestamp at
        // 0.
        AppSettings.autoLogSetting.value = false;
        AppSettings.fetching.set(true);
        new AutoEventSetupTask(123L).run();
        assertFalse(AppSettings.fetching.get());
        assertEquals(0, AppSettings.autoEventSetupSetting.lastTimestamp);
    }

    @Test
    public void progressIsReportedOnceItGrows() {
        AtomicInteger calls = new AtomicInteger();
        // The ApiRequest here takes a ProgressCallback, and each notification increments calls.
        ThrottledProgressNotifier notifier = new ThrottledProgressNotifier(null, new ApiRequest((ApiRequest.ProgressCallback) calls::incrementAndGet));
        notifier.currentValue = 10;
        notifier.pendingDelta = 10;
        // The first call with a pending delta of 10 notifies and records 10. The second call, with
        // nothing new, must not notify, so calls stays 1.
        notifier.reportProgress();
        notifier.reportProgress();
        assertEquals(1, calls.get());
        assertEquals(10, notifier.lastNotifiedValue);
    }
}
