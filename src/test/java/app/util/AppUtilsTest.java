/*
 * Checks AppUtils helpers one group at a time: the QR mask penalty and free-range scans, step
 * progressions and argument checks, credential conversion and action-code checks, instrument
 * files, theme colours, logging, and a lifecycle listener.
 */
package app.util;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.manager.LifecycleListener;
import com.google.android.gms.internal.firebase_auth_api.zzxb;
import com.google.android.gms.internal.firebase_auth_api.zzxq;
import com.google.android.gms.tasks.Tasks;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import credential.Credential;
import credential.TwitterCredential;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void qrMaskRuleOneAndRanges() {
        ByteMatrix m = new ByteMatrix(7, 2);
        m.clear((byte) 0);            // row 0: a run of 7 scores 3 + 2; row 1 likewise
        m.set(6, 1, (byte) 1);        // row 1: a run of 6 then 1 scores 3 + 1
        // Rule one over rows gives 5 for row 0 plus 4 for row 1, which is 9; columns are only 2
        // tall, shorter than a run of 5, so scoring them gives 0.
        assertEquals(9, AppUtils.penaltyRunScore(m, true));
        assertEquals(0, AppUtils.penaltyRunScore(m, false));
        byte[] row = {0, 0, 1, 0, 0};
        // Bounds are clamped to the row and the end is excluded, so -2..2 checks indices 0 and 1,
        // both 0, while 1..10 reaches index 2, which holds 1.
        assertTrue(AppUtils.isRangeFree(row, -2, 2));
        assertFalse(AppUtils.isRangeFree(row, 1, 10));
        // Column 6 has a 1 in row 1, so it is not free; column 5 is all 0.
        assertFalse(AppUtils.isColumnFree(m.getArray(), 6, 0, 5));
        assertTrue(AppUtils.isColumnFree(m.getArray(), 5, -1, 5));
    }

    @Test
    public void progressionsHeadersAndChecks() {
        // Each call returns the last value of start, start+step and so on that does not pass the
        // end: 0,3,6,9; then 10,7,4,1; then -5,-2. A step of 0 is refused.
        assertEquals(9, AppUtils.alignToStep(0, 10, 3));
        assertEquals(1, AppUtils.alignToStep(10, 0, -3));
        assertEquals(-2, AppUtils.alignToStep(-5, -1, 3));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.alignToStep(0, 1, 0));
        assertEquals("Basic dXNlcjpwYXNz", AppUtils.basicAuthHeader("user", "pass"));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.checkArgument(false, "bad"));
        assertEquals("Argument must not be null", assertThrows(NullPointerException.class, () -> AppUtils.requireNonNull(null)).getMessage());
        // toWrapperClass maps a primitive to its wrapper and returns any other class as given.
        assertEquals(Integer.class, AppUtils.toWrapperClass(int.class));
        assertEquals(String.class, AppUtils.toWrapperClass(String.class));
    }

    @Test
    public void credentialsAndActionCodeCheck() {
        zzxq request = AppUtils.toAuthCredential(new TwitterCredential("tok", "sec"), "tenant");
        // A Twitter credential becomes a request with provider twitter.com, the secret and the
        // tenant, while any other credential type throws.
        assertEquals("twitter.com", request.providerId);
        assertEquals("sec", request.secret);
        assertEquals("tenant", request.tenantId);
        assertEquals("Unsupported credential type.", assertThrows(IllegalArgumentException.class,
                () -> AppUtils.toAuthCredential(new Credential() {}, null)).getMessage());
        zzxb response = new zzxb();
        response.requestType = "VERIFY_EMAIL";
        response.hasEmail = true;
        response.email = "a@b.c";
        // A VERIFY_EMAIL response that has an email passes the constructor; once the email is
        // cleared, the same response throws.
        new AppUtils(response);
        response.email = "";
        assertThrows(IllegalArgumentException.class, () -> new AppUtils(response));
        response.requestType = "EMAIL_SIGNIN";   // operation 4 skips the checks
        new AppUtils(response);
    }

    @Test
    public void instrumentFilesAndUpload() {
        AppUtils.writeInstrumentFile("crash_1.json", "{\"k\":1}");
        // A written file reads back as JSON, and unparsable content reads back as null.
        assertEquals(1, AppUtils.readInstrumentJson("crash_1.json").optInt("k"));
        AppUtils.writeInstrumentFile("bad.json", "not json");
        assertNull(AppUtils.readInstrumentJson("bad.json"));
        assertFalse(AppUtils.deleteInstrumentFile("bad.json"));     // already deleted by the failed read
        assertTrue(AppUtils.deleteInstrumentFile("crash_1.json"));
        // An empty array is never sent, so the callback must not run.
        AppUtils.postInstruments("crash_reports", new JSONArray(), response -> fail("nothing is sent"));
        assertFalse(AppUtils.isCalledFromFacebook(Thread.currentThread()));
    }

    @Test
    public void themeColourLoggingAndLifecycle() throws Exception {
        android.content.Context themed = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light);
        // colorAccent resolves to a non-zero colour in the Material Light theme, while an
        // attribute the theme does not set gives 0.
        assertNotEquals(0, AppUtils.resolveThemeAttr(themed, android.R.attr.colorAccent));
        assertEquals(0, AppUtils.resolveThemeAttr(themed, com.zenvedex.social.R.attr.chipSpacing));
        // Half of 0xFF is 127.5, which is kept as 0x7F on each channel, while alpha stays 0xFF.
        assertEquals(0xFF7F7F7F, AppUtils.blendColorAlpha(Color.WHITE, Color.BLACK, 0.5f));
        ShadowLog.setLoggable("InstallReferrerClient", Log.WARN);
        AppUtils.logVerbose("hidden");
        AppUtils.logWarning("shown");
        // The tag logs only from WARN up, so only the warning is kept.
        assertEquals(1, ShadowLog.getLogsForTag("InstallReferrerClient").size());
        AtomicInteger started = new AtomicInteger();
        AppUtils.instance.addListener(new LifecycleListener() {
            public void onStart() { started.incrementAndGet(); }
            public void onStop() {}
            public void onDestroy() {}
        });
        // Adding the listener calls onStart at once.
        assertEquals(1, started.get());
        // then() on a completed task gives 403.
        assertEquals(403, AppUtils.instance.then(Tasks.forResult("x")));
    }
}
