/*
 * Pages a list of picture URLs for a ViewPager. Each page is a fresh image view that fetches its
 * URL through the shared Volley image loader and its small bitmap cache, and is removed again when
 * the pager lets it go.
 */
package com.norbevex.app.fragment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.norbevex.app.R;
import com.norbevex.app.tools.VolleyUtils.MyVolley;

import java.util.List;

/**
 * The focus slides: one picture a page, loaded through Volley's image loader, with a plain
 * placeholder until it arrives.
 */
public class NewsAutoScrollPagerAdapter extends PagerAdapter {

    private final List<String> urls;
    private final Context context;

    public NewsAutoScrollPagerAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is also the key object returned by instantiateItem, so identity decides
        // the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page views are never recycled: each call builds a new one and destroyItem drops it.
        NetworkImageView image = new NetworkImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setDefaultImageResId(R.drawable.ic_slide_default);
        // The same drawable covers both the wait and a failed load, so a broken URL looks like a
        // page still loading.
        image.setErrorImageResId(R.drawable.ic_slide_default);
        image.setImageUrl(urls.get(position), MyVolley.getInstance(context).getImageLoader());
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
