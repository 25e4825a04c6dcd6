/*
 * Robolectric tests drive ContentWebviewActivity, a WebView screen for CMS pages with a bottom bar
 * for commenting, collecting and liking. They also drive LoginActivity. Each test opens screens
 * through helpers from CmsTest, then acts through clicks, the page's "wst" JavaScript interface,
 * the WebView's client callbacks and simulated activity results. It checks loaded URLs, request
 * headers, icon resource ids, toasts, started intents and the SHWAnalytics log lines. Results that
 * come after a server round trip are awaited with until/untilToast instead of asserted at once.
 * Login state is shared through login() and HandApplication.user, so a test sees whatever state it
 * set itself.
 */
package com.norbevex.app.fragment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevex.app.AppShellTest;
import com.norbevex.app.CmsTest;
import com.norbevex.app.Const;
import com.norbevex.app.HandApplication;
import com.norbevex.app.R;
import com.norbevex.app.fragment.bean.UserDao;
import com.shuwen.analytics.SHWAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ContentWebviewActivityTest extends CmsTest {

    /**
     * Builds the extras a multimedia link carries: type, key, and a url of HTTP_HEADKZ +
     * "/app/multimedia/<type>?key=<key>". For example, article("images", "a2") loads
     * .../app/multimedia/images?key=a2.
     */
    static ContentWebviewActivity article(String type, String key) {
        return start(ContentWebviewActivity.class, extras("type", type, "key", key, "url", Const.HTTP_HEADKZ + "/app/multimedia/" + type + "?key=" + key));
    }

    /**
     * Returns the R.drawable id that the ImageView's current drawable was created from, read
     * through its shadow, so icons are compared by resource id and not by pixels.
     */
    static int drawableOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Grants every permission in ContentWebviewActivity.PERMISSIONS on the shadow application, so
     * later permission checks pass without going through PermissionsActivity.
     */
    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContentWebviewActivity.PERMISSIONS);
    }

    @Test
    public void opensArticleImagesAndPlainPages() {
        String url = Const.HTTP_HEADKZ + "/app/multimedia/article?key=a1";
        ContentWebviewActivity a = start(ContentWebviewActivity.class, extras("type", "article", "key", "a1", "url", url));
        // The page URL is loaded with "&flag=app&type=new" appended, and the TOKEN header carries
        // APPTOKEN; this test does no login, and no USEROPENID header is sent.
        assertEquals(url + "&flag=app&type=new", web(a).getLastLoadedUrl());
        assertEquals(Const.APPTOKEN, web(a).getLastAdditionalHttpHeaders().get("TOKEN"));
        assertNull(web(a).getLastAdditionalHttpHeaders().get("USEROPENID"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        // SHWAnalytics logs "event {fields}", so the prefix "comeIn " checks the name of the first
        // event logged on opening.
        assertTrue(AppShellTest.logged(SHWAnalytics.TAG).get(0).startsWith("comeIn "));

        ContentWebviewActivity images = article("images", "a2");
        // The "images" type gets a black bottom bar, the white collect icon and the tv_input_img
        // view.
        assertEquals(0xFF000000, ((ColorDrawable) images.findViewById(R.id.ll_bottom).getBackground()).getColor());
        assertEquals(R.drawable.ic_collect_white, drawableOf(images, R.id.iv_collect));
        assertEquals(View.VISIBLE, images.findViewById(R.id.tv_input_img).getVisibility());

        // A URL given without type and key, here a country detail page, hides the bottom bar
        // entirely.
        ContentWebviewActivity plain = start(ContentWebviewActivity.class, extras("url", Const.HTTP_HEADKZ + "/app/country/detail?key=t1"));
        assertEquals(View.GONE, plain.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void commentNeedsLoginThenPostsAndIsCounted() {
        ContentWebviewActivity a = article("article", "a1");
        // Before login(), tapping the input only toasts and starts LoginActivity; no dialog opens.
        a.findViewById(R.id.ll_input).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login();
        a.findViewById(R.id.ll_input).performClick();
        // The latest dialog is the comment input: edt_input holds the text and tv_center sends it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edt_input)).setText("写得好");
        dialog.findViewById(R.id.tv_center).performClick();
        untilToast("评论成功,审核后显示");
        assertEquals(List.of("写得好"), server.comments("a1"));
        // The analytics fields map prints as "{...comment=写得好...}", so contains() finds the text
        // among the other fields.
        until(() -> AppShellTest.logged(SHWAnalytics.TAG).stream().anyMatch(e -> e.startsWith("comment ") && e.contains("comment=写得好")));

        // A fresh screen on the same article fetches the count; the view turns visible once
        // loaded, showing "1" for the one comment posted above.
        TextView count = (TextView) article("article", "a1").findViewById(R.id.tv_comments);
        until(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void collectUncollectAndLikeFollowTheServer() {
        login();
        ContentWebviewActivity a = article("article", "a1");
        // The collect and like clicks act on contentDao, which is filled in only after the content
        // detail arrives, so the test waits for it first.
        until(() -> a.contentDao != null);
        a.ivCollect.performClick();
        untilToast("收藏成功");
        assertEquals(R.drawable.ic_collected, drawableOf(a, R.id.iv_collect));
        a.ivCollect.performClick();
        untilToast("取消收藏成功");
        assertEquals(R.drawable.ic_collect, drawableOf(a, R.id.iv_collect));
        a.ivLike.performClick();
        untilToast("点赞成功");
        assertEquals(R.drawable.ic_zaned, drawableOf(a, R.id.iv_like));
        a.ivLike.performClick();
        // This is asserted without waiting, so the repeated like is refused on the screen's own
        // state right after the first one succeeded.
        assertEquals("您已经点过赞了!", ShadowToast.getTextOfLatestToast());
        a.ivCollect.performClick();
        // Re-collecting leaves a1 collected for this user, which the second screen below must
        // show.
        untilToast("收藏成功");

        // a second screen on the same article: the content detail gives the user's states
        ContentWebviewActivity b = article("article", "a1");
        until(() -> b.contentDao != null);
        assertEquals(R.drawable.ic_collected, drawableOf(b, R.id.iv_collect));
        assertEquals(R.drawable.ic_zaned, drawableOf(b, R.id.iv_like));
        // Forcing the local flag to "0" makes the click ask to collect again. The server answers
        // that it is already collected, and the screen sets the flag back to "1".
        b.contentDao.setIscollect("0");
        b.ivCollect.performClick();
        untilToast("已经收藏过了");
        assertEquals("1", b.contentDao.getIscollect());
    }

    @Test
    public void commentsShareAndJsCallback() throws Exception {
        ContentWebviewActivity a = article("article", "a1");
        // The comments icon passes the article key as "id" and its type as "type" to
        // CommentActivity.
        a.findViewById(R.id.iv_comments).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("a1", comments.getStringExtra("id"));
        assertEquals("article", comments.getStringExtra("type"));

        Object wst = web(a).getJavascriptInterface("wst");
        // "wst" is the name the page's script calls; AppCMD is invoked by reflection with a
        // command and two more strings, as the script would. The "comments" command opens the same
        // screen as the icon.
        Method cmd = wst.getClass().getMethod("AppCMD", String.class, String.class, String.class);
        cmd.invoke(wst, "comments", null, null);
        assertEquals(CommentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.right_btn).performClick();
        // The share button opens ShareAction's list dialog; four items means four platforms are
        // offered.
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        // The "wechat" command shares straight to WEIXIN_CIRCLE. ShareAction titles the chooser
        // with the platform's name and puts text + " " + link in EXTRA_TEXT, so only the end is
        // checked: SHARE_URL + APPSHAREID + "-a1.html?flag=app".
        cmd.invoke(wst, "wechat", null, null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("WEIXIN_CIRCLE", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(Const.SHARE_URL + Const.APPSHAREID + "-a1.html?flag=app"));

        // Without permissions, "device" starts PermissionsActivity. After grantAll, it answers the
        // page by loading a javascript: URL that calls utils.viewMethodCb["cb1"] with a string
        // holding deviceId and os:Android.
        cmd.invoke(wst, "device", "cb1", null);
        assertEquals(PermissionsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        grantAll();
        cmd.invoke(wst, "device", "cb1", null);
        String js = web(a).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:utils.viewMethodCb[\"cb1\"](\"{deviceId:") && js.contains("os:Android,"));
    }

    /** Lets an installed app answer the intent, as a camera or a browser would. */
    static void installed(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "other.app";
        app.activityInfo.name = "other.app.Main";
        // With this ResolveInfo registered, the package manager finds "other.app" for the intent,
        // so the activity sees an app able to handle it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** The device's media store: Android turns the camera's file uri into a content uri through it. */
    public static class MediaStoreScan extends SearchRecentSuggestionsProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method or argument is asked, every call answers with the same content uri
            // under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
    }

    static View sheetChoice(String choice) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case. Exactly
        // one match is required, with the label as the failure message.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, choice, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(choice, 1, found.size());
        return found.get(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fileUploadAsksPermissionsThenShowsSheetAndAnswersThePage() {
        ContentWebviewActivity a = article("article", "a1");
        // got holds the last value the page's callback received. It is reset to {Uri.EMPTY} before
        // each step, so a null afterwards proves the callback ran with null.
        Uri[][] got = {new Uri[]{Uri.EMPTY}};
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        web(a).getWebChromeClient().onShowFileChooser(null, callback, null);
        // The first request goes to PermissionsActivity for a result; the file sheet is not shown
        // yet.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        ActivityController<PermissionsActivity> perms = Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        // In the grant results, 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. One denial is
        // enough for PermissionsActivity to return PERMISSIONS_DENIED.
        perms.get().onRequestPermissionsResult(0, ContentWebviewActivity.PERMISSIONS, new int[]{0, 0, -1, 0});
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(perms.get()).getResultCode());
        // Handing that result back toasts a request to allow access and answers the page with
        // null.
        shadowOf(a).receiveResult(ask, PermissionsActivity.PERMISSIONS_DENIED, null);
        assertEquals("请先进行授权允许", ShadowToast.getTextOfLatestToast());
        assertNull(got[0]);

        // granted in PermissionsActivity: the sheet follows
        got[0] = new Uri[]{Uri.EMPTY};
        web(a).getWebChromeClient().onShowFileChooser(null, callback, null);
        ask = shadowOf(a).getNextStartedActivityForResult().intent;
        grantAll();
        // Result code 0 is not PERMISSIONS_DENIED, and with permissions now granted, the choice
        // sheet follows.
        shadowOf(a).receiveResult(ask, 0, null);
        sheetChoice("相册");
        // Cancelling the sheet still answers the page, with null, so the page is not left waiting.
        sheetChoice("取消").performClick();
        assertNull(got[0]);

        // A camera app and the media provider are registered so that "拍照" can start a capture.
        installed(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        Robolectric.buildContentProvider(MediaStoreScan.class).create(MediaStore.AUTHORITY);
        // A confirmed capture answers with a file URI of .../forum/<digits>.jpg; a cancelled one
        // answers with null.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            got[0] = new Uri[]{Uri.EMPTY};
            web(a).getWebChromeClient().onShowFileChooser(null, callback, null);
            sheetChoice("拍照").performClick();
            Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(camera, result, null);
            if (result == Activity.RESULT_OK) {
                assertTrue(got[0][0].toString(), got[0][0].toString().matches("file:///.*/forum/\\d+\\.jpg"));
            } else {
                assertNull(got[0]);
            }
        }
        got[0] = new Uri[]{Uri.EMPTY};
        web(a).getWebChromeClient().onShowFileChooser(null, callback, null);
        sheetChoice("相册").performClick();
        // A cancelled gallery pick answers the page with null as well.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    @Test
    public void outsideLinksOpenInTheBrowserNotInThePage() {
        ContentWebviewActivity a = article("article", "a1");
                String cms = Const.HTTP_HEADKZ + "/app/multimedia/article?key=a2";
        // A link on the CMS host loads in the page itself, so it becomes the last loaded URL.
        web(a).getWebViewClient().shouldOverrideUrlLoading(inner(a), cms);
        assertEquals(cms, web(a).getLastLoadedUrl());

        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://outside.example/page"));
        installed(browser);
        // A link to another host returns true and is not loaded in the page. The started intent
        // matches the ACTION_VIEW one by filterEquals, which compares action, data, type, class,
        // package and categories.
        assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(inner(a), browser.getDataString()));
        assertEquals(cms, web(a).getLastLoadedUrl());
        Intent started = shadowOf(a).getNextStartedActivity();
        assertTrue(browser.filterEquals(started));
    }

    @Test
    public void pdfLinkIsSavedAndShownLocally() {
        ContentWebviewActivity a = article("article", "a1");
        // A PDF download is saved, then shown through the bundled pdf.html, with the saved path
        // after the "?".
        web(a).getDownloadListener().onDownloadStart(Const.HTTP_HEADKZ + "/files/a1.pdf", "", "", "application/pdf", 0);
        until(() -> web(a).getLastLoadedUrl().startsWith("file:///android_asset/pdf.html?"));
        // Everything after "pdf.html?" is the saved file's path, and the file must not be empty.
        File saved = new File(web(a).getLastLoadedUrl().substring("file:///android_asset/pdf.html?".length()));
        assertTrue(saved.length() > 0);
        // pdf.html reads the saved file; file pages reach no other origin
        WebSettings settings = inner(a).getSettings();
        assertTrue(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void backWalksHistoryThenCloses() {
        // The screen is built through a controller so the test can pause, stop and destroy it
        // afterwards.
        ActivityController<ContentWebviewActivity> c = Robolectric.buildActivity(ContentWebviewActivity.class,
                new Intent().putExtras(extras("type", "article", "key", "a1", "url", Const.HTTP_HEADKZ + "/app/multimedia/article?key=a1"))).setup();
        ContentWebviewActivity a = c.get();
        ShadowWebView w = web(a);
        // While the WebView can go back, the back key steps back once and the screen stays open;
        // when it can't, the screen finishes.
        w.setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, w.getGoBackInvocations());
        w.setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        List<String> events = AppShellTest.logged(SHWAnalytics.TAG);
        // Destroying the screen logs "leave" as the last analytics event.
        assertTrue(events.get(events.size() - 1).startsWith("leave "));
    }

    @Test
    public void loginThenJsLoginReinitsWithOpenid() {
        LoginActivity login = start(LoginActivity.class, extras());
        login.findViewById(R.id.btn_login).performClick();
        // Empty fields are refused on the screen. A wrong password is refused after a server
        // answer, so that check waits.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        login.edtAccount.setText("zhangsan");
        login.edtPassword.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        untilToast("账号或密码错误");
        login.edtPassword.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful login finishes with RESULT_OK and saves the account, whose openid is read
        // back here.
        UserDao.Userinfo saved = HandApplication.getInstance().mSpUtil.getAccount();
        assertEquals("op-zhangsan", saved.getOpenid());

        // A blank Userinfo makes the screen count as logged out, so the script's "login" command
        // starts LoginActivity for a result.
        HandApplication.user = new UserDao.Userinfo();
        ContentWebviewActivity a = article("article", "a1");
        Object wst = web(a).getJavascriptInterface("wst");
        try {
            // The reflection call's checked exceptions are turned into an AssertionError, since
            // this test method declares none.
            wst.getClass().getMethod("AppCMD", String.class, String.class, String.class).invoke(wst, "login", null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent toLogin = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        HandApplication.user = saved;
        // With the saved user restored, a RESULT_OK from login reloads the page with the openid in
        // the USEROPENID header.
        shadowOf(a).receiveResult(toLogin, Activity.RESULT_OK, null);
        assertEquals("op-zhangsan", web(a).getLastAdditionalHttpHeaders().get("USEROPENID"));
    }
}
