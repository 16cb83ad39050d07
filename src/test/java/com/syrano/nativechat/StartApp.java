/*
 * Drives the app from launch to the screen it settles on, then saves that screen as a PNG.
 * hostStart prepares the Application first, and the splash activity is built. Up to five times,
 * the main looper runs until the current activity starts another, which is then built from that
 * intent. The final activity's decor view is drawn at 1080 by 1920 into a file.
 */
package com.syrano.nativechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.syrano.nativechat.ui.splash.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as a device would: the Application from the manifest, then the launcher
 * activity, following the screens it routes to; saves a PNG of the screen shown at the end.
 * Run with: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false  (PNG: target/start-screen.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Runs before any activity is built, so the manifest's providers exist and the backend URL
        // preference is already written.
        TestApp.hostStart();
        Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Allows at most five hops, and stops early when a screen starts nothing in time.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = null;
            // Polls for up to ten seconds. Idling runs posted main-thread work, and each 50 ms
            // sleep lets background threads post the next start.
            for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(shown).getNextStartedActivity();
                if (next == null) Thread.sleep(50);
            }
            // Nothing was started within the timeout, so the current screen is the final one.
            if (next == null) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            shown = Robolectric.buildActivity(cls, next).setup().get();
        }
        // Runs work the last screen posted during setup before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = shown.getWindow().getDecorView();
        // Exact measure specs fix the view tree to the bitmap's 1080 by 1920 size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property start.png overrides the path, and a relative path resolves against
        // the working directory.
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + shown.getClass().getName() + " -> " + png.getAbsolutePath());
    }
}
