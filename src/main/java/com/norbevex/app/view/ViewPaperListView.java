/*
 * Remembers where a touch began. Once a move is more horizontal than vertical, the list declines
 * to intercept, so a child such as the header pager keeps the gesture. All other events fall
 * through to the list's usual interception.
 */
package com.norbevex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pull-to-refresh list that leaves horizontal swipes to a pager in its header.
 */
public class ViewPaperListView extends PullRefreshListView {

    private float downX;
    private float downY;

    public ViewPaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // E.g. a move of 30px sideways and 10px down returns false, while 10px sideways and
            // 30px down goes to the list.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
