/*
 * Turns any Volley failure into a toast on the given context.
 */
package com.norbevex.app.tools.VolleyUtils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norbevex.app.utils.WarnUtils;

/**
 * A Volley error listener that tells the user the request failed.
 */
public class StrErrListener implements Response.ErrorListener {

	private final Context mContext;

	public StrErrListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Appends the HTTP status when a response came back, e.g. "(404)"; timeouts and lost
		// connections have none and show the bare message.
		WarnUtils.toast(mContext, "网络请求失败,请稍后重试" + (error.networkResponse == null ? "" : "(" + error.networkResponse.statusCode + ")"));
	}
}
