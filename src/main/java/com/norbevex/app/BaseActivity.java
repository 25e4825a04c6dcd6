/*
 * Base for the app's activities. It offers a status-bar pair, where setStateBar lets content draw
 * under the bar and getStatusBarHeight gives the padding to clear it, plus one progress dialog
 * shared by show and hide.
 */
package com.norbevex.app;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class BaseActivity extends FragmentActivity {

    /**
     * Built on the first show and kept for the activity's life, so repeated calls reuse one
     * dialog.
     */
    private ProgressDialog progressDialog;

    /** Lets the content reach under a translucent status bar; screens pad it with getStatusBarHeight(). */
    protected void setStateBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    protected int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform has no such dimension.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so only hideProgressDialog closes it.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
