package com.norbevex.app.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test (surefire's default includes do not match "AppRun"): the body that {@link LaunchApp}
 * runs inside a Robolectric sandbox. Starts the activity named by -Dapp.activity, lets the main
 * looper run for -Dapp.runMillis, then saves the decor view as a PNG at -Dapp.screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("app.activity", "com.norbevex.app.MainActivity");
        File out = new File(System.getProperty("app.screenshot", "target/app.png")).getAbsoluteFile();
        // Defaults to 0: the do loop still idles once, so posts already due run before the
        // screenshot.
        long runMillis = Long.getLong("app.runMillis", 0L);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() creates, starts and resumes the activity and makes its window visible.
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        long end = System.currentTimeMillis() + runMillis;
        do {
            // advance the looper's clock with real time, so that delayed posts (Volley's image batches) run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);

        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must have been laid
        // out by now.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The absolute path above gives a non-null parent. mkdirs does nothing when the directory
        // already exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Started " + name + " under Robolectric (SDK " + android.os.Build.VERSION.SDK_INT
                + "); screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out);
    }
}
