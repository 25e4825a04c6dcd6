/*
 * A repeating Runnable on a main-thread Handler advances one page, wrapping after the last, and
 * re-posts itself every DEFAULT_INTERVAL milliseconds. startAutoScroll and stopAutoScroll add and
 * remove it, and detaching from the window removes it too. Taps are found in dispatchTouchEvent by
 * comparing press and release positions with the touch slop, then reported with the current page.
 */
package com.norbevex.app.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager that moves to the next page by itself, wrapping after the last, and reports taps on a page.
 */
public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager pager, int position);
    }

    /** Time between two automatic moves. */
    public static final int DEFAULT_INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // With 3 pages the order is 0, 1, 2, 0. With no adapter or a single page nothing
                // moves, but the run still re-posts, so the loop keeps ticking until stopped.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, DEFAULT_INTERVAL);
        }
    };
    private final int touchSlop;
    private OnPageClickListener onPageClickListener;
    private float downX;
    private float downY;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves to the next page after delayTimeInMills, then every DEFAULT_INTERVAL. */
    public void startAutoScroll(int delayTimeInMills) {
        // Removing first leaves only one pending run, so repeated calls do not make pages move
        // faster.
        handler.removeCallbacks(next);
        handler.postDelayed(next, delayTimeInMills);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap is a release within touch slop of the press on both axes. A longer swipe is left
        // to ViewPager, and a missing or empty adapter reports nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && onPageClickListener != null
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                && getAdapter() != null && getAdapter().getCount() > 0) {
            onPageClickListener.onPageClick(this, getCurrentItem());
        }
        // Every event still reaches ViewPager, so paging works whether or not a tap was reported.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Handler from moving a pager that is no longer attached.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
