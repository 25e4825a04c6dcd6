package com.norbevex.app.view.autoscrollviewpager;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener so it can be registered on the ViewPager. A listener given to
 * setOnPageChangeListener receives those events forwarded.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     */
    public void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     * @param initialPosition
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>
     * Set the current page of both the ViewPager and indicator.
     * </p>
     * 
     * <p>
     * This <strong>must</strong> be used if you need to set the page before the views are drawn on screen (e.g., default start page).
     * </p>
     * 
     * @param item
     */
    public void setCurrentItem(int item);

    /**
     * <p>
     * Set a page change listener which will receive forwarded events.
     * </p>
     * 
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();

}
