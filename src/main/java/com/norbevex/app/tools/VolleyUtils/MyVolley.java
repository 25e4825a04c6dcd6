/*
 * Keeps one Volley request queue and one image loader for the whole process, built lazily from the
 * first caller's application context. Requests are tagged on entry, so a tag can cancel them as a
 * group.
 */
package com.norbevex.app.tools.VolleyUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue and image loader.
 */
public class MyVolley {

	private static MyVolley mInstance;
	private final RequestQueue mRequestQueue;
	private final ImageLoader mImageLoader;

	private MyVolley(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		// LruCache counts entries by default, so at most 20 bitmaps stay cached whatever their
		// size; the 21st evicts the least recently used.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * Synchronized, so two threads cannot build two queues; context arguments after the first are
	 * ignored.
	 */
	public static synchronized MyVolley getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MyVolley(context);
		}
		return mInstance;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public <T> void addToRequestQueue(Request<T> request, String tag) {
		request.setTag(tag);
		mRequestQueue.add(request);
	}

	/**
	 * Cancels every queued or running request with that tag, e.g. "TOWN" or "FOCUS".
	 */
	public void cancelPendingRequests(Object tag) {
		mRequestQueue.cancelAll(tag);
	}
}
