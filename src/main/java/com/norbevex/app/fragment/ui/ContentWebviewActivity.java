/*
 * Shows a content page in a WebView from the Tencent WebView SDK, with a bottom bar for
 * commenting, collecting and liking and a title bar with a share button. onCreate reads the page
 * from the intent extras, then builds the title bar and the WebView (which also sets openId from
 * the signed-in user), and only then requests the item details, so the like and collect state can
 * reflect that user. Page script reaches the activity through the "wst" bridge; bridge callbacks,
 * file uploads, permission requests and login all return through onActivityResult under distinct
 * request codes. Comment submission runs on a worker thread and reports back through mHandler.
 */
package com.norbevex.app.fragment.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norbevex.app.BaseActivity;
import com.norbevex.app.Const;
import com.norbevex.app.HandApplication;
import com.norbevex.app.R;
import com.norbevex.app.fragment.bean.ContentDao;
import com.norbevex.app.fragment.bean.ResultDao;
import com.norbevex.app.fragment.bean.SHWMessageBean;
import com.norbevex.app.fragment.bean.ShareScore;
import com.norbevex.app.fragment.bean.UserDao;
import com.norbevex.app.tools.GlobalTools;
import com.norbevex.app.tools.VolleyHandler;
import com.norbevex.app.tools.VolleyUtils.MyVolley;
import com.norbevex.app.tools.VolleyUtils.StrErrListener;
import com.norbevex.app.utils.ActivityUtils;
import com.norbevex.app.utils.CountManager;
import com.norbevex.app.utils.HttpUtil;
import com.norbevex.app.utils.PermissionsChecker;
import com.norbevex.app.utils.ShareUtils;
import com.norbevex.app.utils.StringUtil;
import com.norbevex.app.utils.TDevice;
import com.norbevex.app.utils.Utils;
import com.norbevex.app.utils.WarnUtils;
import com.norbevex.app.view.ActionSheetDialog;
import com.norbevex.app.view.RoundProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ContentWebviewActivity extends BaseActivity {

    private Context mContext = this;
    private WebView mWebView;// WebView对象
    private Gson gson = new Gson();

    /**
     * WebChromeClient，维护页面的进度条
     */
    WebChromeClient mWebChromeClient;
    /**
     * 传递参数的Map
     */
    private Map<String, String> extraHeaders;//webview
    private String url;//地址
    private String title;//标题
    private String sharetitle;//分享标题
    private String indexpic;//图标（分享图片）
    private String key;
    private String type;
    private String sharedesc;//摘要(分享摘要描述、内容？)

    ValueCallback mUploadMessage; //5.0以下，网页上文件上传域（File Upload）的返回调用
    private ValueCallback<Uri[]> mUploadCallbackAboveL;   //5.0以上，作为网页上文件上传域（File Upload）的返回调用，在WebChromeClient 方法onShowFileChooser中来获得返回的结果

    /**
     * Request code of the permission screen; onActivityResult tells a device-info request apart
     * from an upload request by whether an upload callback is pending, since both use 5.
     */
    private  final static int REQUEST_CODE = 5;
    /**
     * msg.what values posted by the comment worker thread in toCommment and dispatched by
     * mHandler.
     */
    private  final static int COMMENT_OK = 6;
    private  final static int COMMENT_NO = 7;

    /**
     * 圆形进度条
     */
    private RoundProgressBar roundProgressBar;
    /**
     * 状态栏占位
     */
    private View paddingView;


    private String TAG = "ContentWebviewActivity";
    String ShareTile;
    /**
     * Name of the page's JavaScript callback last passed to AppCMD, reused when a permission grant
     * arrives so the device info can be delivered afterwards.
     */
    String callBack;
    String errorInfo;
    Dialog dialog;
    EditText edt_input;
    /**
     * Written by the comment worker thread and read by CommentOK on the main thread after
     * COMMENT_OK is posted.
     */
    ResultDao resultDao;
    ShareScore shareScore;

    /**
     * Like and collect state of the current item; null until getData succeeds, and the collect and
     * like clicks do nothing while it is null.
     */
    ContentDao contentDao;
    //得到openId
    private String openId;

    @Bind(R.id.iv_comments)
    ImageView ivComments;
    @Bind(R.id.tv_comments)
    TextView tvComments;
    @Bind(R.id.tv_input)
    TextView tvInput;

    @Bind(R.id.tv_input_img)
    TextView tvInputImg;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    //评论提交结果回到主线程处理
    Handler mHandler = new Handler() {
        // The Handler is created during field initialisation on the main thread without a looper
        // argument, so this runs on the main thread and may touch views; unknown codes are
        // ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMMENT_OK:
                    CommentOK();
                    break;
                case COMMENT_NO:
                    CommentNO();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_content_webview);
        // Binding has to come before the intent handling below, which already changes llBottom's
        // visibility.
        ButterKnife.bind(this);
        setStateBar();
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            sharetitle = getIntent().getStringExtra("sharetitle");
            indexpic = getIntent().getStringExtra("indexpic");
            key = getIntent().getStringExtra("key");
            type = getIntent().getStringExtra("type");
            // Types article, video, images and image, or a URL naming one of the multimedia
            // sections, get the app flags appended and the bottom bar shown; for example
            // ".../multimedia/video?id=9" becomes ".../multimedia/video?id=9&flag=app&type=new".
            // The flags are joined with '&', so the incoming url is expected to carry a query part
            // already.
            if(type!=null && (type.equals("article") || type.equals("video") || type.equals("images") || type.equals("image"))){
                url = url+"&flag=app&type=new";
                llBottom.setVisibility(View.VISIBLE);
            } else if(url!=null && (url.contains("multimedia/images") || url.contains("multimedia/video") || url.contains("multimedia/article"))){
                url = url+"&flag=app&type=new";
                llBottom.setVisibility(View.VISIBLE);
            } else{
                llBottom.setVisibility(View.GONE);
            }
            Log.d("url","onCreate: "+url);
            sharedesc = getIntent().getStringExtra("sharedesc");

            //记录进入事件

            UserDao.Userinfo user = HandApplication.user;
            // Records an entry event; onDestroy records the matching leave event with the same key
            // and url.
            CountManager.getInstance(this).recordComeInEvent(new SHWMessageBean(user.getOpenid(), user.getGender(), null, null, Utils.getIPAddress(this), key, url, "zm1130", "zm1130-002", null, null, null));
        }
        mPermissionsChecker = new PermissionsChecker(this);
        paddingView = findViewById(R.id.paddingView);
        ViewGroup.LayoutParams lp = paddingView.getLayoutParams();
        // The status bar placeholder is sized to the status bar height by editing its existing
        // layout params object.
        lp.height = getStatusBarHeight();

        // 初始化标题栏
        initTitleBar();
        // 初始化Webview控件
        initwebview();
        // 设置底部栏并获取内容详情
        setBottomImg();
        // getData must follow initwebview, which is where openId is set; called earlier, the
        // detail request would omit user_openid and the like and collect state would not be per
        // user.
        getData();


    }

    /**
     * Fetches item details with FinalHttp and the app token header, adding user_openid when a user
     * is known; for key 42 and openId u1 the path becomes
     * /app/article/content-detail?key=42&user_openid=u1.
     */
    private void getData() {
        Log.d(TAG, "getData: ");
        FinalHttp fh = new FinalHttp();
        fh.addHeader("TOKEN", Const.APPTOKEN);
        String url =  Const.HTTP_HEADKZ + "/app/article/content-detail?key=" + key;
        if (openId != null && !openId.equals("")) {
            url =  Const.HTTP_HEADKZ + "/app/article/content-detail?key=" + key + "&user_openid=" + openId;
        }

        fh.get(url, new AjaxCallBack<Object>() {

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    // Any failure while parsing, including an unexpected JSON shape, is caught and
                    // shown as a data error toast instead of escaping the callback.
                    ContentWebviewActivity.this.contentDao = gson.fromJson(t.toString(),
                            new TypeToken<ContentDao>() {//Model
                            }.getType());
                    // The parsed object goes on to update the bottom bar icons and the comment
                    // count.
                    handleMessage(ContentWebviewActivity.this.contentDao);
                } catch (Exception e) {
                    WarnUtils.toast(ContentWebviewActivity.this, "数据异常！");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                WarnUtils.toast(ContentWebviewActivity.this, "数据获取异常,稍后获取!" + strMsg);
            }
        });
    }

    /**
     * Only switches icons to the collected and liked states and never resets them, so it relies on
     * setBottomImg having set the default icons first; the comment count appears only when present
     * and not "0".
     */
    private void handleMessage(ContentDao contentDao) {
        this.contentDao = contentDao;
        if (contentDao != null) {
            // Collected and liked icons are applied only for a signed-in user, because openId is
            // set only when the user has a non-empty openid.
            if (openId != null) {
                //设置收藏图片
                if (contentDao.getIscollect() != null && contentDao.getIscollect().equals("1")) {
                    ivCollect.setImageResource(R.drawable.ic_collected);
                }
                //设置点赞图片
                if (contentDao.getIslike() != null && contentDao.getIslike().equals("1")) {
                    ivLike.setImageResource(R.drawable.ic_zaned);
                }
            }
            //评论数显示
            if (contentDao.getComment() != null && !contentDao.getComment().equals("0")) {
                tvComments.setVisibility(View.VISIBLE);
                tvComments.setText(contentDao.getComment());

            }
        }
    }

    /**
     * Image items (type "image" or a multimedia/images URL) get white icons on a black bar, the
     * dark input hint and a black status placeholder; every other item keeps a white bar and the
     * normal hint. Type "images" alone does not select the dark style here.
     */
    private void setBottomImg() {
        boolean isImage = false;
        if(url!=null && url.contains("multimedia/images")){
            isImage = true;
        }
        if((type!=null && type.equals("image")) || isImage){
            ivComments.setImageResource(R.drawable.ic_comment_white);
            ivCollect.setImageResource(R.drawable.ic_collect_white);
            ivLike.setImageResource(R.drawable.ic_zan_white);
            tvInputImg.setVisibility(View.VISIBLE);
            tvInput.setVisibility(View.GONE);
            llBottom.setBackgroundColor(getResources().getColor(R.color.black));
            paddingView.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            tvInputImg.setVisibility(View.GONE);
            tvInput.setVisibility(View.VISIBLE);
            llBottom.setBackgroundColor(getResources().getColor(R.color.white));
        }

        //评论输入框点击
        llInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登陆or
                if (!isLogin()) {
                    WarnUtils.toast(mContext, "请先登录！");
                    ActivityUtils.to(mContext, LoginActivity.class);
                } else {
                    showInput();
                }
            }
        });
        //评论点击
        ivComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到评论
                Bundle bundle = new Bundle();
                bundle.putString("id", key);
                bundle.putString("type", type);
                bundle.putString("url", url);
                ActivityUtils.to(mContext, CommentActivity.class, bundle);
            }
        });
        //收藏点击
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登陆or
                if (!isLogin()) {
                    WarnUtils.toast(mContext, "请先登录！");
                    ActivityUtils.to(mContext, LoginActivity.class);
                } else {
                    // Clicks before the details arrive are ignored; the current collect flag
                    // decides whether the request removes or adds the collection.
                    if (contentDao != null) {
                        if (contentDao.getIscollect() != null && contentDao.getIscollect().equals("1")) {
                            //取消收藏
                            Log.d("Collect", "Collect: NO");
                            toCollect(type, "NOCOLLECT");
                        } else {
                            Log.d("Collect", "Collect: ");
                            toCollect(type, "COLLECT");
                        }
                    }
                }
            }
        });
        //点赞点击
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登陆or
                if (!isLogin()) {
                    WarnUtils.toast(mContext, "请先登录！");
                    ActivityUtils.to(mContext, LoginActivity.class);
                } else {
                    if (contentDao != null) {
                        // A like cannot be undone from here: an already liked item only shows a
                        // toast and re-applies the liked icon, otherwise toLike is asked to set
                        // the like.
                        if (contentDao.getIslike() != null && contentDao.getIslike().equals("1")) {
                            WarnUtils.toast(mContext, "您已经点过赞了!");
                            ivLike.setImageResource(R.drawable.ic_zaned);
                            contentDao.setIslike("1");
                        } else {
                            toLike(type, "COLLECT");
                        }
                    }
                }
            }
        });
    }

    /**
     * 弹出评论输入框
     */
    private void showInput() {
        // The dialog and its input field are built once and reused, so text typed earlier is still
        // there on the next opening until a successful submission clears it in CommentOK; its
        // width is the screen width minus 100.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.Dialog);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.pop_comment_input, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams((int) (TDevice.getScreenWidth() - 100), ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_cancle = (TextView) layout.findViewById(R.id.tv_cancel);
            TextView tv_center = (TextView) layout.findViewById(R.id.tv_center);
            edt_input = (EditText) layout.findViewById(R.id.edt_input);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭输入框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            tv_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭输入框
                    if (dialog != null && dialog.isShowing()) {
                        // Confirming closes the dialog first and then submits whatever text is in
                        // the field, including an empty string.
                        dialog.dismiss();
                    }
                    //提交评论
                        String inputStr = edt_input.getText().toString();
                        toCommment(inputStr);
                }
            });
        }
        dialog.show();
    }

    /**
     * 评论OK
     */
    private void CommentOK() {
        // resultDao is set by the worker thread before COMMENT_OK is posted, so here it holds that
        // submission's server result.
        if (resultDao != null) {
            edt_input.setText("");
            WarnUtils.toast(mContext, resultDao.getMessage());
        }
    }

    /**
     * 评论NO
     */

    private void CommentNO() {
        WarnUtils.toast(mContext, "提交失败");
    }

    //提交评论
    private void toCommment(final String inputStr) {
        // ToComment2 returns its result directly, so it is called on a plain worker thread and the
        // outcome is handed to the main thread through mHandler.
        new Thread() {

            public void run() {
                try {
                    new GlobalTools(ContentWebviewActivity.this.mContext);
                    resultDao = GlobalTools.ToComment2(key, inputStr, HandApplication.user.getOpenid());
                    mHandler.sendEmptyMessage(COMMENT_OK);
                    //记录评论事件
                    UserDao.Userinfo user = HandApplication.user;
                    CountManager.getInstance(ContentWebviewActivity.this).recordCommentEvent(new SHWMessageBean(user.getOpenid(), user.getGender(), null, null, Utils.getIPAddress(ContentWebviewActivity.this), ContentWebviewActivity.this.key, url, "zm1130", "zm1130-002", url, inputStr, null));
                } catch (Exception e) {
                    // An exception from the submission or from the event recording after it lands
                    // here and posts COMMENT_NO.
                    errorInfo = e.getMessage();
                    mHandler.sendEmptyMessage(COMMENT_NO);
                }
            }
        }.start();
    }


    /**
     * Sends a collect ("COLLECT") or uncollect ("NOCOLLECT") request through Volley; the response
     * is delivered on the main thread, where the listener updates the icon and contentDao's flag
     * on state "1" and otherwise shows the server message.
     */
    private void toCollect(final String type, final String isCollect) {
        Response.Listener<ResultDao> listener = new Response.Listener<ResultDao>() {
            @Override
            public void onResponse(ResultDao resultDao) {
                if (resultDao != null && resultDao.getState() != null) {
                    if (resultDao.getState().equals("1")) {
                        if (isCollect.equals("NOCOLLECT")) {
                            // Uncollecting restores the default icon for the current style, white
                            // for image items and normal otherwise, matching setBottomImg.
                            if((type!=null && type.equals("image")) || (url!=null && url.contains("multimedia/images"))){
                                ivCollect.setImageResource(R.drawable.ic_collect_white);
                            } else {
                                ivCollect.setImageResource(R.drawable.ic_collect);
                            }
                            contentDao.setIscollect("0");
                        } else {
                            ivCollect.setImageResource(R.drawable.ic_collected);
                            contentDao.setIscollect("1");
                        }
                        WarnUtils.toast(mContext, resultDao.getMessage() == null ? "操作成功" : resultDao.getMessage());
                    } else {
                        // A failed request whose message reports the item as already collected
                        // still brings the local flag and icon in line with the server.
                        if (resultDao.getMessage() != null && resultDao.getMessage().contains("已经收藏过了")) {
                            contentDao.setIscollect("1");
                            ivCollect.setImageResource(R.drawable.ic_collected);
                        }
                        WarnUtils.toast(mContext, resultDao.getMessage() == null ? "操作失败" : resultDao.getMessage());
                    }
                }
            }
        };
        //网络请求失败回应
        try {
            // Network errors go to StrErrListener; an exception thrown while starting the request,
            // for example when HandApplication.user is null, is only printed.
            GlobalTools.toCollect(mContext, HandApplication.user.getOpenid(), key, type, isCollect, listener, new StrErrListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as toCollect but for likes; a successful request also records a praise event. The
     * unlike branch picks the white icon only for type "images".
     */
    private void toLike(final String type, final String isCollect) {
        Response.Listener<ResultDao> listener = new Response.Listener<ResultDao>() {
            @Override
            public void onResponse(ResultDao resultDao) {
                if (resultDao != null && resultDao.getState() != null) {
                    if (resultDao.getState().equals("1")) {
                        if (isCollect.equals("NOCOLLECT")) {
                            if(type!=null && type.equals("images")){
                                ivLike.setImageResource(R.drawable.ic_zan_white);
                            } else {
                                ivLike.setImageResource(R.drawable.ic_zan);
                            }
                            contentDao.setIslike("0");
                        } else {
                            ivLike.setImageResource(R.drawable.ic_zaned);
                            contentDao.setIslike("1");
                        }
                        WarnUtils.toast(mContext, resultDao.getMessage() == null ? "操作成功" : resultDao.getMessage());


                      //记录点赞事件

                        UserDao.Userinfo user = HandApplication.user;
                        CountManager.getInstance(ContentWebviewActivity.this).recordPraiseEvent(new SHWMessageBean(user.getOpenid(), user.getGender(), null, null, Utils.getIPAddress(ContentWebviewActivity.this), ContentWebviewActivity.this.key, url, "zm1130", "zm1130-002", null, null, null));

                    } else {
                        // As with collecting, a failure whose message reports an existing like
                        // marks the item as liked locally.
                        if (resultDao.getMessage() != null && resultDao.getMessage().contains("已经点赞")) {
                            contentDao.setIslike("1");
                            ivLike.setImageResource(R.drawable.ic_zaned);
                        }
                        WarnUtils.toast(mContext, resultDao.getMessage() == null ? "操作失败" : resultDao.getMessage());
                    }
                }
            }
        };
        //网络请求失败回应
        try {
            GlobalTools.toLike(mContext, HandApplication.user.getOpenid(), key, type, isCollect, listener, new StrErrListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // 设置返回按钮
        ImageView lbtn = (ImageView) findViewById(R.id.left_btn);
        lbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes straight to the superclass back handling without consulting the WebView
                // history, unlike the hardware back key handled in onKeyDown.
                ContentWebviewActivity.super.onBackPressed();
            }
        });
        boolean isImage = false;
        if(url!=null && url.contains("multimedia/images")){
            isImage = true;
        }
        // 标题栏标题
        TextView tv_title = (TextView) findViewById(R.id.title);
        // The title is fixed text; the page title from onReceivedTitle is kept only in ShareTile.
        tv_title.setText("无线江宁");

        // 右侧按钮（可以根据需求定制）
        ImageView rbtn = (ImageView) findViewById(R.id.right_btn);
        // Both branches show the share button; "welive" items are shared with the "live" kind and
        // everything else as "article", and a missing share description falls back to the page
        // url.
        if (type != null && type.equals("welive")) {
            rbtn.setVisibility(View.VISIBLE);
            rbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtils.shareSdk(ContentWebviewActivity.this, sharetitle == null ? "" : sharetitle, sharedesc == null ? url : sharedesc, indexpic, key, "live", umShareListener);
                }
            });
        } else {
            rbtn.setVisibility(View.VISIBLE);
            rbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // urlTemp is only written to the log and is not passed to shareSdk.
                    String urlTemp = Const.SHARE_URL+Const.APPSHAREID+"-" + key + ".html?flag=app";
                    Log.d(TAG, urlTemp + "rightButton:--- ");
                    ShareUtils.shareSdk(ContentWebviewActivity.this, sharetitle == null ? "" : sharetitle, sharedesc == null ? url : sharedesc, indexpic, key, "article", umShareListener);
                }
            });
        }
        // Image items also get a black title bar and divider to match the dark bottom bar.
        if((type!=null && type.equals("image")) || isImage){
            RelativeLayout custom_title = (RelativeLayout)findViewById(R.id.custom_title);
            View vv_line = findViewById(R.id.vv_line);
            custom_title.setBackgroundColor(getResources().getColor(R.color.black));
            vv_line.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * 重写返回键，网页可后退时先后退
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and closes the activity only on the first page;
        // returning true consumes the key either way.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 1 is the LoginActivity started by the bridge's login action; after a successful
        // login the WebView is set up again so the new openid is sent as a header.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initwebview();
        } else if (requestCode == REQUEST_CODE && mUploadMessage == null && mUploadCallbackAboveL == null) {
            // 权限已授予（有待上传的文件时由最后一个分支打开选图）
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                // With no upload waiting, a REQUEST_CODE result answers the permission request
                // made by getJson, so on grant the stored page callback is called again now that
                // device info can be read.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For callBack cb1 this loads
                        // javascript:utils.viewMethodCb["cb1"]("{deviceId:...}"); toJsString
                        // quotes the name so it is used as a string property key.
                        mWebView.loadUrl("javascript:utils.viewMethodCb[" + toJsString(callBack) + "](\"" + getJson() + "\");");
                    }
                });
            } else {
                WarnUtils.toast(mContext, "请先进行授权允许");
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL == null) // 5.0以下
        {
            // The pre-5.0 callback receives one Uri, or null when the picker was cancelled or
            // returned no intent, and is cleared so a later chooser can set a new one.
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE || requestCode == REQ_CHOOSE) // 5.0
        {
            // Reached for camera results while a 5.0+ callback exists and for every gallery
            // result; with neither callback waiting the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            // Only a successful result goes through onActivityResultAboveL; a cancelled 5.0+ pick
            // ends in cancelFilePathCallback, which answers the callback with null so the page is
            // not left waiting.
            if (mUploadCallbackAboveL != null && resultCode == RESULT_OK) {
                onActivityResultAboveL(requestCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                cancelFilePathCallback();
            }
        } else if (requestCode == REQUEST_CODE) {
            // Reached only with an upload callback pending, since the earlier REQUEST_CODE branch
            // took the other case: on grant the photo source sheet opens, otherwise the pending
            // upload is answered with null.
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                selectImgDialog();
            } else {
                WarnUtils.toast(mContext, "请先进行授权允许");
                cancelFilePathCallback();
            }
        }
        // Every result, whichever branch handled it, is also passed to the Umeng share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 初始化WebView控件
     */
    private void initwebview() {
        // 初始化WebView对象
        mWebView = (WebView) findViewById(R.id.forum_context);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        // 判断是否有登陆，如果用户已经登陆，则设置userid
        extraHeaders = new HashMap<String, String>();
        // Headers are rebuilt on every call; TOKEN is always sent, USEROPENID and openId only for
        // a user with a non-empty openid. They go with the loadUrl at the end only, since
        // shouldOverrideUrlLoading reloads with the plain loadUrl.
        extraHeaders.put("TOKEN", Const.APPTOKEN);
        if (HandApplication.user != null && !TextUtils.isEmpty(HandApplication.user.getOpenid())) {
            extraHeaders.put("USEROPENID", HandApplication.user.getOpenid());
            openId = HandApplication.user.getOpenid();
        }

        WebSettings webSettings = mWebView.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        //开启应用缓存
        webSettings.setAppCacheEnabled(true);
        //内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 这里的作用是双击网页自适应
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //单列排版
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSavePassword(false);
        //允许通过file url加载的Javascript读取其他本地文件
        webSettings.setAllowFileAccessFromFileURLs(true);
        //不允许通过file url加载的Javascript访问其他的源(包括http,https等源)
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // The "wst" bridge is registered only on API 17 and above; on API 11 to 16 the three
        // built-in interface names are removed and no bridge is added, so AppCMD cannot be reached
        // there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge keeps its own copies of key, type, title and indexpic as they are at this
            // moment.
            mWebView.addJavascriptInterface(new JavascriptInter(this, this, key, type, title, indexpic), "wst");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 始终允许混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                ShareTile = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                roundProgressBar.setProgress(newProgress);
                // The round progress bar is hidden once loading reaches 70 percent rather than
                // 100, and nothing here makes it visible again for later loads.
                if (newProgress >= 70) {
                    if (roundProgressBar.getVisibility() == View.VISIBLE) {
                        roundProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            // The three openFileChooser overloads are the pre-5.0 upload entry points and share
            // one path; acceptType and capture are ignored.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooserImpl(valueCallback);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooserImpl(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app holds filePathCallback and will
                // answer it through onReceiveValue.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);
        WebViewClient myWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 站外链接交给系统浏览器打开，站外页面拿不到 wst 接口
                if (!Uri.parse(Const.HTTP_HEADKZ).getAuthority().equals(Uri.parse(url).getAuthority())) {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (browser.resolveActivity(getPackageManager()) != null) {
                        startActivity(browser);
                    }
                    return true;
                }
                // Same-site links are loaded explicitly and the superclass result is returned;
                // this reload does not carry extraHeaders.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            };
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        };

        mWebView.setWebViewClient(myWebViewClient);
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String s1, String s2, String s3, long l) {
                // Only URLs containing ".pdf" are acted on and every other download is ignored;
                // the file is fetched on a worker thread, and the local path is handed to the
                // bundled pdf.html after its '?' on the UI thread, where the progress dialog is
                // also closed.
                if (!TextUtils.isEmpty(url)) {
                    // pdf文件先下载到本地，再用本地页面打开
                    if (url.contains(".pdf")) {
                        ContentWebviewActivity.this. showProgressDialog("正在加载");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String mPath = HttpUtil.downFile(url, mContext);
                                Log.d("DownloadListener", "downFile:" + mPath);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("file:///android_asset/pdf.html?" + mPath);
                                        hideProgressDialog();
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        });

        mWebView.loadUrl(url, extraHeaders);
    }

    //5.0以上
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Stores the 5.0+ callback so onActivityResult can answer it, then starts the permission
        // check and photo source flow.
        mUploadCallbackAboveL = uploadMsg;
        dispatchTakePictureIntent();
    }

    //5.0以下
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        dispatchTakePictureIntent();
    }

    /**
     * All four permissions are requested together whenever any one is missing; the same set gates
     * both the photo flow and the device info.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    //动态获取权限
    private void dispatchTakePictureIntent() {
        // With a permission missing, the permission screen reports back under REQUEST_CODE, and
        // with an upload pending that result opens the photo source sheet.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        } else {
            selectImgDialog();
        }
    }

    /*
     * 拼接设备信息，缺少权限时先申请权限
     */
    private String getJson() {
        // Builds a brace-wrapped list of unquoted key:value pairs such as
        // {deviceId:D,devicename:M,os:Android,devicesys:R,appversion:V,devicemodel:X}, which is
        // not quoted JSON. Without the permissions it starts the permission screen and returns
        // null, which callers insert as the text null; the later grant re-runs the callback from
        // onActivityResult.
        try {
            if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                String str = "deviceId:" + tm.getDeviceId() + ",";
                str += "devicename:" + Build.MANUFACTURER + ",";
                str += "os:Android,";
                str += "devicesys:" + Build.VERSION.RELEASE + ",";
                str += "appversion:" + this.loadVersion() + ",";
                str += "devicemodel:" + Build.MODEL;
                str = "{" + str + "}";
                return str;

            } else {
                PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
            }
        } catch (SecurityException ex) {
            // A SecurityException while reading the device id is shown as a toast and also yields
            // null.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 将文本转为JavaScript字符串字面量
     */
    private String toJsString(String value) {
        return gson.toJson(value).replace("%", "\\u0025");
    }

    /**
     * 加载版本号
     */
    private String loadVersion() {
        // 1000 is returned when the package info cannot be read.
        int localVersionCode = 1000;
        try {
            PackageInfo pinfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            if (pinfo != null) {
                localVersionCode = pinfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(localVersionCode);
    }

    /**
     * Uses the account held by HandApplication's mSpUtil, not HandApplication.user, and does
     * nothing without an openid; a score toast appears only for state "1" with a non-zero score.
     */
    private void getShareScode(final String behavior) {

        UserDao.Userinfo user = HandApplication.getInstance().mSpUtil.getAccount();
        if (user != null && !TextUtils.isEmpty(user.getOpenid())) {
            VolleyHandler<String> volleyRequest = new VolleyHandler<String>() {
                @Override
                public void reqSuccess(String response)
                {
                    try {
                        shareScore = new Gson().fromJson(response, ShareScore.class);
                        if (shareScore.getState() != null && shareScore.getState().equals("1") && shareScore.getScore() != 0) {
                            WarnUtils.toast(mContext, shareScore.getMessage(), shareScore.getScore());
                        }
                    } catch (Exception e) {
                        WarnUtils.toast(mContext, "解析数据积分失败" + e.getMessage());
                    }
                }

                @Override
                public void reqError(String error) {
                    WarnUtils.toast(mContext, "获取数据积分失败" + error);
                }
            };
            Map<String, String> map = new HashMap<>();
            map.put("user_openid", user.getOpenid());
            map.put("behavior", behavior);
            GlobalTools.getShareScore(volleyRequest, map);
        }
    }

    /**
     * Camera results ignore the intent and use the file recorded in createImageFile, while gallery
     * results use the intent's Uri; either way the callback gets a one-element array or null and
     * is then cleared.
     */
    private void onActivityResultAboveL(int requestCode, Intent intent) {
        if (mUploadCallbackAboveL == null) {
            return;
        }
        Uri result = null;

        if (requestCode == FILECHOOSER_RESULTCODE) {
            //拍照返回：通知媒体库扫描新图片
            File file = new File(mCurrentPhotoPath);
            Uri localUri = Uri.fromFile(file);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            sendBroadcast(localIntent);
            result = Uri.fromFile(file);

        } else if (requestCode == REQ_CHOOSE) {
            result = intent == null ? null : intent.getData();
        }

        mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
        mUploadCallbackAboveL = null;
    }

    /**
     * 拍照图片路径
     */
    String mCurrentPhotoPath = null;

    /**
     * Request codes for the camera and the gallery picker; together with 1 and REQUEST_CODE 5 they
     * keep every startActivityForResult in this class distinct.
     */
    int FILECHOOSER_RESULTCODE = 2;
    int REQ_CHOOSE = 3;

    /**
     * The camera writes the photo to the file named by EXTRA_OUTPUT, whose path createImageFile
     * also stores in mCurrentPhotoPath for onActivityResultAboveL.
     */
    private void takePhoto() {

        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // Create the File where the photo should go
            Uri imageUri = null;
            try {
                imageUri = Uri.fromFile(createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
            takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePictureIntent, FILECHOOSER_RESULTCODE);

        }
    }

    private void chosePic() {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        String IMAGE_UNSPECIFIED = "image/*";
        innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
        // createChooser with no title lets the user pick which app supplies the image; the result
        // arrives under REQ_CHOOSE.
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /*拍照图片目录名*/
    String FileName = "forum";

    /**
     * Photos go in a forum directory under getAvaliableFilePath, named by the current time in
     * milliseconds, as in <base>/forum/<millis>.jpg; the directory is created if missing.
     */
    private File createImageFile() throws IOException {


        File picturesDir = new File(getAvaliableFilePath(this) + FileName);

        if (!picturesDir.exists()) {
            picturesDir.mkdirs();
        }

        File image = new File(getAvaliableFilePath(this) + FileName + "/", System.currentTimeMillis() + ".jpg");

        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the app's internal files
     * directory, always ending in a slash so names can be appended directly.
     */
    public static String getAvaliableFilePath(Context context) {
        String filePath = null;
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } else {
            filePath = context.getFilesDir().getPath();
        }

        return filePath + "/";

    }

    /**
     * The first sheet item starts takePhoto and the second chosePic; the click listener set on the
     * sheet answers any pending upload with null.
     */
    private void selectImgDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePhoto();
                            }
                        })

                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                chosePic();
                            }
                        })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFilePathCallback();
            }
        });
    }

    /**
     * Answers whichever upload callbacks are pending with null and clears them, so the page's file
     * input is released and the next chooser request can store a fresh callback.
     */
    private void cancelFilePathCallback() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    private boolean isLogin() {
        // A user counts as signed in only with a non-empty openid.
        return HandApplication.user != null && !TextUtils.isEmpty(HandApplication.user.getOpenid());
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, its history cleared and it is removed from its parent before
        // destroy is called and the field is nulled.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        UserDao.Userinfo user = HandApplication.user;
        // Leave event, the counterpart of the entry event recorded in onCreate.
        CountManager.getInstance(this).recordLeaveEvent(new SHWMessageBean(user.getOpenid(), user.getGender(), null, null, Utils.getIPAddress(this), key, url, "zm1130", "zm1130-002", null, null, null));
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        // Cancels pending Volley requests tagged FOCUS whenever the activity stops.
        MyVolley.getInstance(this).cancelPendingRequests("FOCUS");
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            WarnUtils.toast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            WarnUtils.toast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            WarnUtils.toast(mContext, "分享取消了");
        }
    };

    /*-------------------------addJavascriptInterface方式 javascript和android交互--------------------------*/
    class JavascriptInter {
        private Context context;
        private String indexpic;
        private String key;
        private String title;
        private Activity ac;
        private String type;

        /**
         * The share actions still read sharetitle, sharedesc and url from the activity rather than
         * from these copies.
         */
        public JavascriptInter(Context context, Activity ac, String key, String type, String title, String indexpic) {
            this.context = context;
            this.indexpic = indexpic;
            this.key = key;
            this.title = title;
            this.ac = ac;
            this.type = type;
        }

        /**
         * Called from page script as wst.AppCMD; WebView bridge methods run off the UI thread, so
         * WebView and share calls are posted with runOnUiThread. The callback name is saved first
         * so that a later permission grant can answer it.
         */
        @JavascriptInterface
        public void AppCMD(final String action, final String callback, String json) {
            ContentWebviewActivity.this.callBack = callback;
            if (action != null && action.equals("share")) {
                ContentWebviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each action first asks the page to pause its video; posts to the UI
                        // thread run in the order they were made, so the pause runs before the
                        // share sheet opens.
                        mWebView.loadUrl("javascript:videoPause();");
                    }
                });
                ContentWebviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.shareSdk(ac, sharetitle == null ? "" : sharetitle, sharedesc == null ? url : sharedesc, indexpic, key, "article", umShareListener);
                    }
                });
            } else if (action != null && (action.equals("weixin")||action.equals("wechat") || action.equals("qq") || action.equals("sina"))) {
                ContentWebviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:videoPause();");
                    }
                });
                ContentWebviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The named platform is passed to shareSdk as an extra argument, whereas
                        // the plain share action calls it without one.
                        ShareUtils.shareSdk(ac, sharetitle == null ? "" : sharetitle, sharedesc == null ? url : sharedesc, indexpic, key, "article", umShareListener,action);
                    }
                });
            } else if (action != null && action.equals("comments")) {
                ContentWebviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:videoPause();");
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("id", key);
                bundle.putString("type", type);
                bundle.putString("url", url);
                ActivityUtils.to(context, CommentActivity.class, bundle);
            } else if (action != null && action.equals("login")) {
                ContentWebviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:videoPause();");
                    }
                });
                // Login starts only when the current user has no openid; its result returns as
                // request 1, which rebuilds the WebView with the new user headers.
                if (StringUtil.isEmpty(HandApplication.user.getOpenid()) ){
                    WarnUtils.toast(getApplicationContext(), "请先登录！");
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
            }

            // For every action, including unknown ones, a non-null callback is answered with the
            // device info from getJson; without the permissions that starts the permission screen
            // and the callback receives the text null.
            if (callback != null) {
                ContentWebviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:utils.viewMethodCb[" + toJsString(callback) + "](\"" + getJson() + "\");");
                    }
                });
            }
        }
    }
}
