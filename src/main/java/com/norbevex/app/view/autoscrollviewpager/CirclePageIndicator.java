/*
 * Draws one outlined dot per adapter page in a centered row, plus a filled dot at the current
 * position. It registers itself as the pager's page-change listener, tracks the page and scroll
 * offset from those callbacks, and passes every callback on to an optional outer listener. snap
 * decides whether the scroll offset moves the filled dot or only page selection does.
 */
package com.norbevex.app.view.autoscrollviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot a page, the current one filled; page events of the pager are forwarded to the listener set
 * here. With snap on, the filled dot jumps between pages instead of following the swipe.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4dp expressed in pixels, e.g. 8px at density 2.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * Fraction from 0 to 1 that the pager has scrolled past currentPage toward the next page. It
     * is drawn only with snap off.
     */
    private float pageOffset;
    private boolean snap;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(Color.WHITE);
        fill.setColor(Color.WHITE);
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // This replaces any listener already on the pager, so outside code should listen through
        // this view's setOnPageChangeListener instead.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Must follow setViewPager, because viewPager is null until then.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    private int count() {
        // Zero when no pager or adapter is set, so onDraw then draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float step = radius * 3;
        // Dots are 3 radii apart and the row is centered. With 5 pages, radius 8 and width 200,
        // the step is 24 and the first center is at (200 − 96) / 2 = 52.
        float x0 = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x0 + i * step, y, radius, stroke);
        }
        if (count > 0) {
            // With snap off the dot slides, e.g. page 2 at offset 0.5 is drawn 2.5 steps from the
            // first dot.
            canvas.drawCircle(x0 + (currentPage + (snap ? 0 : pageOffset)) * step, y, radius, fill);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With snap on, scroll callbacks leave the dot where it is, so it moves only in
        // onPageSelected.
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Clearing the offset makes the filled dot land exactly on the selected page.
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
