package com.norbevex.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.tsz.afinal.FinalActivity;

/**
 * A screen under the common title bar (activity_title_common_new); its @ViewInject fields are
 * filled as soon as the content is set.
 */
public class BaseDetailActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        FinalActivity.initInjectedView(this);
    }

    /**
     * Sets the title; the left button closes the screen. The right button shows rightImg with
     * rightListener, or is hidden when rightImg is 0.
     */
    protected void initTitleBar(String title, int rightImg, View.OnClickListener rightListener) {
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When rightImg is 0 the button is GONE and rightListener is never attached, so a listener
        // passed with 0 has no effect.
        ImageView rbtn = (ImageView) findViewById(R.id.right_btn);
        if (rightImg != 0) {
            rbtn.setImageResource(rightImg);
            rbtn.setOnClickListener(rightListener);
            rbtn.setVisibility(View.VISIBLE);
        } else {
            rbtn.setVisibility(View.GONE);
        }
    }
}
