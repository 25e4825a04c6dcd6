package com.norbevex.app.view.autoscrollviewpager;

/**
 * getCount matches PagerAdapter's signature so one adapter can implement both.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
