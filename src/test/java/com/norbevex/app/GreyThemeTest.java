package com.norbevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
        app.getSharedPreferences(SpUtil.PREFS, Context.MODE_PRIVATE).edit()
                .putString(SpUtil.KEY_APP_CONFIG, "{\"versioncode\":\"1\"}").commit();
        assertTrue(SetThemecolor.IsSetTextThemcolor());
        assertEquals(app.getResources().getColor(R.color.app_end_color_gray), SetThemecolor.getThemcolor(app)[1]);
    }
}
