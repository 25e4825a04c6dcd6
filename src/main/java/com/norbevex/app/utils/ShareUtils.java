/*
 * Builds a share link from a content type and id, records it as a forward analytics event, and
 * hands it to the Umeng share API. Both overloads resolve the URL the same way for most types.
 * They then log the event through CountManager before any sharing happens, so the count does not
 * depend on the user finishing the share. The first overload opens a picker limited to four
 * platforms, while the second shares straight to the one named by share_media. Both read the
 * logged-in user from HandApplication.user, which must be non-null.
 */
package com.norbevex.app.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norbevex.app.Const;
import com.norbevex.app.HandApplication;
import com.norbevex.app.R;
import com.norbevex.app.fragment.bean.SHWMessageBean;
import com.norbevex.app.fragment.bean.UserDao;

public class ShareUtils {


    public static void shareSdk(final Activity context, String title, String desc, String imageUrl, final String infoId, final String type, UMShareListener umShareListener) {
        UMImage mUMImgBitmap;
        Log.d("shareSdk", "shareSdk: title:" + title + "----" + "type:" + type + "----" + "infoId：" + infoId + "--desc:" + desc);
        if (TextUtils.isEmpty(imageUrl)) {
            mUMImgBitmap = new UMImage(context, R.drawable.ic_share_app);
        } else {
            mUMImgBitmap = new UMImage(context, R.drawable.ic_share_app);
        }

        String sTitle = title;
        String url;
        // Only "friend" gets a URL here; the chain below sets it for the other known types, so an
        // unknown type leaves url null. A null type throws NullPointerException.
        if (type.equals("friend")) {
            url = "http://share.example/site/download.html?clientid=" + Const.APPSHAREID + "&flag=app";
        } else {
            url = null;
        }

        if (type.equals("imvite")) {
            sTitle = title;
            // Invite links carry the current user's openid instead of an infoId.
            url = Const.SHARE_URL + Const.APPSHAREID + ".html?user_openid=" + HandApplication.user.getOpenid() + "&flag=app";
        } else if (type.equals("article")) {
            // Example: type "article" with infoId "42" gives SHARE_URL + APPSHAREID +
            // "-42.html?flag=app". Project and country join with "--", while country, activity and
            // votes add type=1, 2 and 3.
            url = Const.SHARE_URL + Const.APPSHAREID + "-" + infoId + ".html?flag=app";
        } else if (type.equals("project")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "--" + infoId + ".html?flag=app";
        } else if (type.equals("country")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "--" + infoId + ".html?type=1&flag=app";
        } else if (type.equals("activity")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "-" + infoId + ".html?type=2&flag=app";
        } else if (type.equals("votes")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "-" + infoId + ".html?type=3&flag=app";
        } else if (type.equals("live")) {
            url = Const.SHARE_URL + "weilive/" + Const.APPSHAREID + "-" + infoId + ".html?flag=app";
        } else if (type.equals("onepage")) {
            // A single page pointing into plugin/fwyy is replaced by the fixed fwyy index page.
            // Any other infoId is taken as a full URL and only gets ?flag=app appended.
            if (infoId.contains("plugin/fwyy")) {
                url = Const.SHARE_URL + "fwyy/index.html?client=" + Const.APPSHAREID + "&flag=app";
            } else {
                url = infoId + "?flag=app";
            }
        }

        String sContent;
        // An empty or null desc falls back to the title, so the card always has a description.
        if (TextUtils.isEmpty(desc)) {
            sContent = sTitle;
        } else {
            sContent = desc;
        }

        UMWeb web = new UMWeb(url);


        //记录分享次数
        UserDao.Userinfo userinfo = HandApplication.user;
        // The forward is counted here, before the panel opens, so a cancelled share still records
        // one. The event carries the user's openid and gender, the device IP, the infoId and the
        // resolved url.
        CountManager.getInstance(context).recordForwardEvent(new SHWMessageBean(
                userinfo.getOpenid(), userinfo.getGender(), null, null,
                Utils.getIPAddress(context), infoId, url, "YOUR_ORGANIZATION_ID", "YOUR_APPLICATION_ID", null, null, null
        ));

        Log.d("shareSdk", "shareSdk: " + url);
        web.setTitle(sTitle);//标题
        web.setThumb(mUMImgBitmap);  //缩略图
        web.setDescription(sContent);//描述


        // Limits the picker to these four platforms; the supplied listener receives Umeng's share
        // callbacks.
        new ShareAction(context).withMedia(web)
                .withText(sTitle)//分享文本
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .open();
    }

    public static void shareSdk(final Activity context, String title, String desc, String imageUrl, final String infoId, final String type, UMShareListener umShareListener, String share_media) {
        UMImage mUMImgBitmap;

        if (TextUtils.isEmpty(imageUrl)) {
            mUMImgBitmap = new UMImage(context, R.drawable.ic_share_app);
        } else {
            mUMImgBitmap = new UMImage(context, R.drawable.ic_share_app);
        }
        // In this overload an empty desc, or one equal to the title, becomes a single space
        // instead of the title, so the description never repeats the title.
        if (TextUtils.isEmpty(desc) || desc.equals(title)) {
            desc = " ";
        }
        String sTitle = title;
        String url;
        if (type.equals("friend")) {
            url = "http://share.example/site/download.html?clientid=" + Const.APPSHAREID + "&flag=app ";
        } else {
            url = null;
        }

        if (type.equals("imvite")) {
            sTitle = title;
            url = Const.SHARE_URL + Const.APPSHAREID + ".html?user_openid=" + HandApplication.user.getOpenid() + "&flag=app ";
        } else if (type.equals("article")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "-" + infoId + ".html?flag=app";
        } else if (type.equals("project")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "--" + infoId + ".html?flag=app";
        } else if (type.equals("country")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "--" + infoId + ".html?type=1&flag=app";
        } else if (type.equals("activity")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "-" + infoId + ".html?type=2&flag=app";
        } else if (type.equals("votes")) {
            url = Const.SHARE_URL + Const.APPSHAREID + "-" + infoId + ".html?type=3&flag=app";
        } else if (type.equals("live")) {
            url = Const.SHARE_URL + "weilive/" + Const.APPSHAREID + "-" + infoId + ".html?flag=app";
        } else if (type.equals("onepage")) {
            // Unlike the first overload, onepage has no fwyy special case, so infoId is always
            // used as the base URL.
            url = infoId + "?flag=app";
        }

        String sContent = desc;

        //统计页面--分享事件；
        UserDao.Userinfo userinfo = HandApplication.user;
        // Same forward event as the first overload, and it is recorded even when share_media
        // matches no platform below.
        CountManager.getInstance(context).recordForwardEvent(new SHWMessageBean(
                userinfo.getOpenid(), userinfo.getGender(), null, null,
                Utils.getIPAddress(context), infoId, url, "YOUR_ORGANIZATION_ID", "YOUR_APPLICATION_ID", null, null, null
        ));

        Log.d("shareutile", "shareSdk: " + url);
        UMWeb web = new UMWeb(url);
        web.setTitle(sTitle);//标题
        web.setThumb(mUMImgBitmap);  //缩略图
        web.setDescription(sContent);//描述


        //不同渠道的分享
        if (share_media.equals("qq")) {
            // share_media selects one platform: "qq" maps to QQ, "weixin" to WEIXIN, "wechat" to
            // WEIXIN_CIRCLE and "sina" to SINA. Any other value shares nothing, and null throws
            // NullPointerException at the first comparison.
            new ShareAction(context).withMedia(web)
                    .withText(sTitle)//分享文本
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(umShareListener)
                    .share();
        } else if (share_media.equals("weixin")) {
            new ShareAction(context).withMedia(web)
                    .withText(sTitle)//分享文本
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .share();
        } else if (share_media.equals("wechat")) {
            new ShareAction(context).withMedia(web)
                    .withText(sTitle)//分享文本
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .share();
        } else if (share_media.equals("sina")) {
            new ShareAction(context).withMedia(web)
                    .withText(sTitle)//分享文本
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(umShareListener)
                    .share();
        }
    }
}
