/*
 * Robolectric tests of the country page against the local CMS server: the town grid, the focus
 * slides in an AutoScrollViewPager, pull-to-refresh, and the screens that taps open. Helpers
 * either host a CountryFragment alone or start MainActivity and run the main looper until the grid
 * and pager hold data. refreshing() reads the list's first row, the pull header, to tell whether a
 * refresh is showing. The tests rely on the server's seed of eight towns and the nine slides in
 * FOCUS_TITLES.
 */
package com.norbevex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbevex.app.CmsTest;
import com.norbevex.app.Const;
import com.norbevex.app.MainActivity;
import com.norbevex.app.R;
import com.norbevex.app.fragment.ui.ContentWebviewActivity;
import com.norbevex.app.fragment.ui.CountryDetailActivity;
import com.norbevex.app.fragment.ui.EventDetailActivity;
import com.norbevex.app.fragment.ui.ProDetailActivity;
import com.norbevex.app.fragment.ui.VoteDetailNewActivity;
import com.norbevex.app.view.autoscrollviewpager.AutoScrollViewPager;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountryFragmentTest extends CmsTest {

    /**
     * Slide titles in server order. The pager's current item indexes this array.
     */
    static final String[] FOCUS_TITLES = {"春季招聘会本周开幕", "古镇灯会图集", "龙舟赛精彩视频", "乡村振兴专题", "广告：家电下乡",
            "广告：敬请期待", "直播：社区晚会", "志愿者活动报名", "最美街道投票"};

    /**
     * The transaction is run at once, so the fragment's views exist when host returns. An empty
     * focusMap leaves the slide area hidden.
     */
    static Activity host(String typekey, String focusMap) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CountryFragment.getInstance(typekey, focusMap)).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    static MainActivity started() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gv_country);
        AutoScrollViewPager pager = a.findViewById(R.id.vp_news);
        // Network answers are delivered through the main looper, so until() keeps idling it until
        // both adapters hold data.
        until(() -> grid.getAdapter().getCount() > 0 && pager.getAdapter() != null);
        return a;
    }

    static String slideTitle(Activity a) {
        return ((TextView) a.findViewById(R.id.tvSlideTitle)).getText().toString();
    }

    static boolean refreshing(Activity a) {
        ListView list = a.findViewById(R.id.mViewPager);
        // Adapter position 0 is the pull header, which is visible only while it shows text.
        return list.getAdapter().getView(0, null, list).getVisibility() == View.VISIBLE;
    }

    static void touch(View v, int action, float y) {
        // A single-pointer event at x 100 with the caller's action and y.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void startShowsTownsAndSlides() {
        MainActivity a = started();
        GridView grid = a.findViewById(R.id.gv_country);
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("东山街道", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        AutoScrollViewPager pager = a.findViewById(R.id.vp_news);
        assertEquals(FOCUS_TITLES.length, pager.getAdapter().getCount());
        // The caption under the pager must match whichever slide is current.
        assertEquals(FOCUS_TITLES[pager.getCurrentItem()], slideTitle(a));
        assertTrue(!refreshing(a));
    }

    @Test
    public void recreatedStartKeepsItsTownsAndSlides() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // After recreation, data must load again and the slide area rl_news must be visible.
        c.recreate();
        GridView grid = c.get().findViewById(R.id.gv_country);
        AutoScrollViewPager pager = c.get().findViewById(R.id.vp_news);
        until(() -> grid.getAdapter().getCount() > 0 && pager.getAdapter() != null);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.rl_news).getVisibility());
    }

    @Test
    public void missingFocusMapFocusErrorFailedAndBadTownList() throws Exception {
        Activity noFocus = host(Const.COUNTRY_TYPEKEY, "");
        assertEquals(View.GONE, noFocus.findViewById(R.id.rl_news).getVisibility());

        Activity focusError = host(Const.COUNTRY_TYPEKEY, "missing");
        // A focus map the server does not know gives a 404 toast, and the header must not stay in
        // the refreshing state.
        untilToast("网络请求失败,请稍后重试(404)");
        assertTrue(!refreshing(focusError));

        host("nosuchtype", "");
        // An unknown type key produces the 数据异常！ toast.
        untilToast("数据异常！");

        // Binding a socket and then closing it leaves a port nothing listens on, so the requests
        // that follow fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            Const.HTTP_HEADKZ = "http://127.0.0.1:" + closed.getLocalPort();
        }
        Activity offline = host(Const.COUNTRY_TYPEKEY, "");
        // The check uses startsWith, so only the fixed opening of the toast is compared.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("数据获取异常,稍后获取!"));
        assertTrue(!refreshing(offline));
    }

    @Test
    public void pullToRefreshReloadsWithoutDoubling() {
        MainActivity a = started();
        ListView list = a.findViewById(R.id.mViewPager);
        AutoScrollViewPager pager = a.findViewById(R.id.vp_news);
        PagerAdapter before = pager.getAdapter();
        // A press at y 10 and a drag to 300 give dy 290, which must exceed pullDistance (six touch
        // slops) for the release to start a refresh.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_UP, 300);
        assertTrue(refreshing(a));
        // a slide image that arrives before the new slides lays the pager out again
        pager.getChildAt(0).requestLayout();
        // Forces a measure pass at 320x200 while the refresh is still in flight.
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // A new adapter object shows the slides were reloaded. A count equal to FOCUS_TITLES, not
        // double that, shows the old slides were replaced rather than appended.
        until(() -> pager.getAdapter() != before && !refreshing(a));
        assertEquals(FOCUS_TITLES.length, pager.getAdapter().getCount());
    }

    @Test
    public void gridTapOpensTownDetail() {
        MainActivity a = started();
        GridView grid = a.findViewById(R.id.gv_country);
        // Position 2 is the third town, whose key is t3.
        grid.performItemClick(null, 2, 2);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CountryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("t3", intent.getStringExtra("key"));
        Activity detail = Robolectric.buildActivity(CountryDetailActivity.class, intent).setup().get();
        // The detail screen's web view must load country/detail with that key.
        assertEquals(Const.HTTP_HEADKZ + "/app/country/detail?key=t3", web(detail).getLastLoadedUrl());
    }

    @Test
    public void slideTapOpensTheScreenOfItsClass() {
        MainActivity a = started();
        AutoScrollViewPager pager = a.findViewById(R.id.vp_news);
        String h = Const.HTTP_HEADKZ;
        // One row per slide in FOCUS_TITLES order: the expected activity, the extra's name and the
        // extra's value. Slide 5 must open nothing.
        Object[][] expected = {
                {ContentWebviewActivity.class, "url", h + "/app/multimedia/article?key=a1"},
                {ContentWebviewActivity.class, "url", h + "/app/multimedia/images?key=a2"},
                {ContentWebviewActivity.class, "type", "video"},
                {ProDetailActivity.class, "key", "s1"},
                {ContentWebviewActivity.class, "url", h + "/app/adv/detail?key=ad1"},
                {null},
                {ContentWebviewActivity.class, "url", h + "/plugin/weilive?key=w1"},
                {EventDetailActivity.class, "key", "e1"},
                {VoteDetailNewActivity.class, "key", "v1"}};
        for (int i = 0; i < expected.length; i++) {
            pager.setCurrentItem(i, false);
            // Press and release at the same point stay within touch slop, so the pager reports a
            // tap on the current slide.
            touch(pager, MotionEvent.ACTION_DOWN, 50);
            touch(pager, MotionEvent.ACTION_UP, 50);
            // Taking the next started activity here keeps one slide's intent from being read for
            // the next slide.
            Intent intent = shadowOf(a).getNextStartedActivity();
            if (expected[i][0] == null) {
                assertNull(intent);
                continue;
            }
            assertEquals(((Class<?>) expected[i][0]).getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][2], intent.getStringExtra((String) expected[i][1]));
        }
        // Once logged in, the live slide's URL must carry the user's openid, and the type must be
        // welive.
        login();
        pager.setCurrentItem(6, false);
        touch(pager, MotionEvent.ACTION_DOWN, 50);
        touch(pager, MotionEvent.ACTION_UP, 50);
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(h + "/plugin/weilive?key=w1&user_openid=op-zhangsan", live.getStringExtra("url"));
        assertEquals("welive", live.getStringExtra("type"));
    }

    @Test
    public void autoScrollMovesToNextSlideAndTitleFollows() {
        MainActivity a = started();
        AutoScrollViewPager pager = a.findViewById(R.id.vp_news);
        int from = pager.getCurrentItem();
        // Idling one DEFAULT_INTERVAL must advance exactly one slide, wrapping after the last,
        // with the caption following.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.DEFAULT_INTERVAL));
        assertEquals((from + 1) % FOCUS_TITLES.length, pager.getCurrentItem());
        assertEquals(FOCUS_TITLES[pager.getCurrentItem()], slideTitle(a));
    }
}
