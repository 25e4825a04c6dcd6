package com.norbevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.norbevex.app.utils.SetThemecolor;
import com.norbevex.app.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * SetThemecolor reads the stored config once per process: a sandbox of its own (native graphics)
 * loads it afresh after the config is stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreyThemeTest {
    @Test
    public void greyColoursWhenStoredVersionCodeIsOne() {
        Context app = RuntimeEnvironment.getApplication();
        // Stored before SetThemecolor is first used in this sandbox, so its one read sees
        // versioncode 1.
        app.getSharedPreferences(SpUtil.PREFS, Context.MODE_PRIVATE).edit()
                .putString(SpUtil.KEY_APP_CONFIG, "{\"versioncode\":\"1\"}").commit();
        assertTrue(SetThemecolor.IsSetTextThemcolor());
        assertEquals(app.getResources().getColor(R.color.app_end_color_gray), SetThemecolor.getThemcolor(app)[1]);

        // a filter that the caller built from another matrix: the drawable still turns grey
        ColorDrawable red = new ColorDrawable(Color.RED);
        SetThemecolor.setImageViewThemcolor(new ImageView(app), red, new ColorMatrix(), new ColorMatrixColorFilter(new ColorMatrix()));
        // A 1x1 bitmap: one pixel is enough to check the color.
        Bitmap drawn = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        red.setBounds(0, 0, 1, 1);
        red.draw(new Canvas(drawn));
        int pixel = drawn.getPixel(0, 0);
        // Red in, equal red and green out: the pixel has lost its color.
        assertEquals(Color.red(pixel), Color.green(pixel));
    }
}
