/*
 * Runs the whole app once under Robolectric, with native graphics on a 360 by 640 dp screen. It
 * starts the API server, points App.SERVER_URL at it and launches AppActivity. After letting the
 * main looper run for a second, it draws the window's decor view into a bitmap, saves that as a
 * PNG and stops the server.
 */
package com.zenvedex.social;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zenvedex.social.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import apiserver.ApiServer;

/** Starts the app as its host would: the stand-in server, then the launcher screen; writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the server take any free port. The URL must be set before the activity is
        // built so that its first requests go to this server.
        ApiServer server = ApiServer.start(0);
        App.SERVER_URL = server.url();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // One second of simulated main-looper time lets delayed main-thread work run before the
        // screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
