/*
 * Tracks a pull gesture in dispatchTouchEvent. A press counts only if the list is at its top and
 * not already refreshing. A move sets the header text by pull length. A release beyond
 * pullDistance starts a refresh and calls the listener. The header is an unselectable TextView
 * added as the list's first header; it is hidden, with no padding, whenever it has no text. The
 * refreshing flag blocks new pulls until onRefreshComplete clears it.
 */
package com.norbevex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top: the header tells the state, onRefresh runs on
 * release, and onRefreshComplete hides the header again.
 */
public class PullRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView refreshHeader;
    /**
     * Pull length in pixels that arms a refresh: six touch slops, e.g. 48px when the slop is 8px.
     */
    private final int pullDistance;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    /**
     * Y of the press that began a tracked pull, or -1 when the current gesture is not tracked.
     */
    private float downY = -1;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 6;
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added in the constructor, so the header is position 0 of the list's adapter. The null
        // data and false make it unselectable.
        addHeaderView(refreshHeader, null, false);
        showHeader(null);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** Shows the refreshing header. */
    public void onRefreshStart() {
        // Setting refreshing also makes touch handling ignore pulls until onRefreshComplete.
        refreshing = true;
        showHeader("正在刷新...");
    }

    public void onRefreshComplete() {
        refreshing = false;
        showHeader(null);
    }

    private void showHeader(String text) {
        refreshHeader.setText(text);
        refreshHeader.setPadding(0, text == null ? 0 : 24, 0, text == null ? 0 : 24);
        refreshHeader.setVisibility(text == null ? GONE : VISIBLE);
    }

    /**
     * At the top when the first item is visible and its top edge is not above the top padding. An
     * empty list counts as at the top.
     */
    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() && !refreshing ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !refreshing) {
                    float dy = ev.getY() - downY;
                    // With pullDistance 48, dy 30 shows 下拉刷新 and dy 60 shows 松开刷新. An upward move
                    // (dy ≤ 0) hides the header.
                    showHeader(dy > pullDistance ? "松开刷新" : dy > 0 ? "下拉刷新" : null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && !refreshing) {
                    // Only a real release past pullDistance refreshes. A cancel, or a release
                    // after a shorter pull, just hides the header.
                    if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > pullDistance) {
                        onRefreshStart();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        showHeader(null);
                    }
                }
                // Reset on every release or cancel, so the next gesture must start a new tracked
                // press.
                downY = -1;
                break;
        }
        // The event always reaches ListView as well, so the list still scrolls and taps still work
        // during a pull.
        return super.dispatchTouchEvent(ev);
    }
}
