// Stand-in for the umeng share SDK's WeChat callback screen (a share/sign-in service, not rebuilt):
// with no WeChat here there is nothing to hand back, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
