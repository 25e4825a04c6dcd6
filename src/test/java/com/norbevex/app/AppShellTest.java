/*
 * Robolectric tests of parts that need no server: the agreement screen, the WeChat callback
 * activity, the share flow of ShareUtils, analytics events from CountManager, theme colours with
 * nothing stored, the video-site script and the chunked logger. Results are read back through
 * shadows of the sandbox's log, dialogs and started activities. logged() collects the messages for
 * one tag in the order they were written.
 */
package com.norbevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.norbevex.app.fragment.bean.SHWMessageBean;
import com.norbevex.app.fragment.ui.AgreeUsActivity;
import com.norbevex.app.utils.CountManager;
import com.norbevex.app.utils.SetThemecolor;
import com.norbevex.app.utils.ShareUtils;
import com.norbevex.app.view.BrowserJsInject;
import com.norbevex.app.view.Log;
import com.norbevex.app.wxapi.WXEntryActivity;
import com.shuwen.analytics.SHWAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Message texts only, in logging order, so tests can compare event names and fields as
     * strings.
     */
    public static List<String> logged(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void agreementScreenShowsTitleTextAndGoesBack() {
        AgreeUsActivity activity = Robolectric.buildActivity(AgreeUsActivity.class).setup().get();
        assertEquals("注册协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String text = ((TextView) activity.findViewById(R.id.tv_secret_detail)).getText().toString();
        assertTrue(text.startsWith("1、服务条款的确认和接纳\n本网站"));
        // The left title button acts as back, so clicking it must finish the activity.
        activity.findViewById(R.id.left_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatCallbackCloses() {
        // An intent carrying _wxapi_command_type 2 must make the activity finish during setup.
        Intent fromWeChat = new Intent().putExtra("_wxapi_command_type", 2);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get().isFinishing());
    }

    private static String sharedText(Activity activity) {
        // Each call takes one started activity off the shadow's queue. Null means nothing was
        // shared.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the intent wrapped inside the chooser.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareBuildsLinkPerTypeAndRecordsForward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtils.shareSdk(activity, "标题", "摘要", null, "k1", "article", null);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The panel offers four targets, and clickOnItem(2) picks WEIXIN, counting from 0.
        CharSequence[] items = shadowOf(panel).getItems();
        assertEquals("[SINA, QQ, WEIXIN, WEIXIN_CIRCLE]", java.util.Arrays.toString(items));
        shadowOf(panel).clickOnItem(2);
        // The shared text is the title, a space, then SHARE_URL + APPSHAREID + "-" + key +
        // ".html?flag=app".
        assertEquals("标题 " + Const.SHARE_URL + Const.APPSHAREID + "-k1.html?flag=app", sharedText(activity));

        // Passing a platform name shares with no item click. A live item adds weilive/ to the
        // path.
        ShareUtils.shareSdk(activity, "直播", null, null, "k2", "live", null, "sina");
        assertEquals("直播 " + Const.SHARE_URL + "weilive/" + Const.APPSHAREID + "-k2.html?flag=app", sharedText(activity));
        ShareUtils.shareSdk(activity, "t", null, null, "k3", "country", null, "facebook");
        // An unrecognised platform such as facebook starts no activity.
        assertNull(sharedText(activity));

        List<String> events = logged(SHWAnalytics.TAG);
        // Three calls give three forward events, and the last one names k3 even though nothing was
        // shared for it.
        assertEquals(3, events.size());
        assertTrue(events.get(2).startsWith("forward ") && events.get(2).contains("targetID=k3"));
    }

    @Test
    public void analyticsEventsCarryBaseFieldsAndExtras() {
        CountManager cm = CountManager.getInstance(RuntimeEnvironment.getApplication());
        // Constructor arguments map in order to userid, sex, profession, age, ip, targetID, url,
        // organization, applicationID, then targetURL, comment and videoUrl.
        SHWMessageBean m = new SHWMessageBean("u1", "m", "p", "30", "1.2.3.4", "k1", "url1", "org", "app", "turl", "好", "v.mp4");
        cm.recordComeInEvent(m);
        cm.recordLeaveEvent(m);
        cm.recordPraiseEvent(m);
        cm.recordForwardEvent(m);
        cm.recordCommentEvent(m);
        cm.recordPlayVideoEvent(m);
        List<String> events = logged(SHWAnalytics.TAG);
        String[] names = {"comeIn", "leave", "praise", "forward", "comment", "playVideo"};
        String base = "userid=u1, sex=m, profession=p, age=30, ip=1.2.3.4, targetID=k1, url=url1, organization=org, applicationID=app";
        // Each event must open with its name and carry all nine base fields. Only comment (index
        // 4) adds targetURL and comment, and only playVideo (index 5) adds videoUrl.
        for (int i = 0; i < names.length; i++) {
            String e = events.get(i);
            assertTrue(e, e.startsWith(names[i] + " {"));
            for (String field : base.split(", ")) {
                assertTrue(e, e.contains(field));
            }
            assertEquals(e, i == 4, e.contains("targetURL=turl") && e.contains("comment=好"));
            assertEquals(e, i == 5, e.contains("videoUrl=v.mp4"));
        }
    }

    @Test
    public void normalThemeWithoutStoredConfig() {
        int[] colors = SetThemecolor.getThemcolor(RuntimeEnvironment.getApplication());
        // With no config stored, the start colour is app_start_color and text theming is off.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.app_start_color), colors[0]);
        assertFalse(SetThemecolor.IsSetTextThemcolor());
    }

    @Test
    public void videoSiteScriptAndChunkedLog() {
        // The v.youku.com URL gets a script that hooks the x-zoomin element's click. The other
        // site gets only the bare javascript: prefix.
        assertEquals("javascript:document.getElementsByClassName('x-zoomin')[0].addEventListener('click',function(){local_obj.playing();return false;});",
                BrowserJsInject.fullScreenByJs("http://v.youku.com/qq"));
        assertEquals("javascript:", BrowserJsInject.fullScreenByJs("http://example.org/v"));
        StringBuilder msg = new StringBuilder();
        // 4000 digits must come out as three log entries of 1991, 1991 and 18 characters.
        for (int i = 0; i < 4000; i++) {
            msg.append(i % 10);
        }
        Log.i("tag10chars", msg.toString());
        List<String> parts = logged("tag10chars");
        assertEquals(3, parts.size());
        assertEquals(1991, parts.get(0).length());
        assertEquals(4000 - 2 * 1991, parts.get(2).length());
    }
}
