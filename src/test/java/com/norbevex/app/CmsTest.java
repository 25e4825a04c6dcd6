package com.norbevex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cmsstub.CmsServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Base of the tests that talk to the CMS server stand-in: a fresh one on a free port per test. */
public abstract class CmsTest {

    protected CmsServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so tests do not collide.
        server = CmsServer.start(0);
        // Set again before every test, so a test that changes it does not affect the next one.
        Const.HTTP_HEADKZ = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (Volley and FinalHttp answer through it). */
    public static void until(BooleanSupplier condition) {
        // A ten-second wall-clock limit.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // The sleep gives network threads time to post their answers before the looper
                // runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idle() runs what is due now without advancing the looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seed's user zhangsan in, as LoginActivity would. */
    public static void login() {
        // Only openid and gender are set; the other fields keep Gson's defaults.
        HandApplication.user = new com.google.gson.Gson().fromJson("{\"openid\":\"op-zhangsan\",\"gender\":\"1\"}",
                com.norbevex.app.fragment.bean.UserDao.Userinfo.class);
    }

    /** The system WebView inside a web screen's X5 view. */
    public static android.webkit.WebView inner(Activity a) {
        // The X5 view's getView() is the platform WebView, which ShadowWebView can observe.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.forum_context)).getView();
    }

    public static ShadowWebView web(Activity a) {
        return shadowOf(inner(a));
    }

    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent().putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Bundle extras(String... keyValues) {
        Bundle b = new Bundle();
        // Takes key, value pairs. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }
}
