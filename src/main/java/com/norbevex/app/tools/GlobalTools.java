/*
 * Wraps the CMS server's endpoints. Most calls build a form-parameter map and queue a GsonRequest
 * on the shared MyVolley queue, whose listener gets the parsed answer on the main thread. The
 * comment call instead does its own blocking HttpURLConnection POST and returns the parsed
 * ResultDao directly. Volley calls carry a tag, so a group can be cancelled together through
 * MyVolley.cancelPendingRequests. The static mContext, set by constructing an instance, is read
 * only by getShareScore, which has no context parameter.
 */
package com.norbevex.app.tools;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbevex.app.Const;
import com.norbevex.app.HandApplication;
import com.norbevex.app.fragment.bean.FocusDao;
import com.norbevex.app.fragment.bean.ResultDao;
import com.norbevex.app.fragment.bean.UserDao;
import com.norbevex.app.tools.VolleyUtils.MyVolley;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CMS server's calls. Every request carries the TOKEN header; answers are JSON.
 */
public class GlobalTools {

	/**
	 * Shared by every instance, so the last constructor call wins. It holds the application
	 * context rather than the caller's.
	 */
	private static Context mContext;

	public GlobalTools(Context context) {
		mContext = context.getApplicationContext();
	}

	/** The focus slides of one focus map; tagged "TOWN" with the town channel's other requests. */
	public static void getFocusList(Context context, String focusMap, Response.Listener<List<FocusDao>> listener, Response.ErrorListener errorListener) {
		// Uri.encode escapes the value for the query: "town_focus" stays as is, and a space would
		// become %20.
		String url = Const.HTTP_HEADKZ + "/app/focus/list?focus_map=" + Uri.encode(focusMap);
		// The anonymous subclass keeps the generic List<FocusDao> type Gson needs; List.class
		// alone would yield untyped maps.
		Type type = new TypeToken<List<FocusDao>>() {
		}.getType();
		// A GET with null params, so Volley sends no body.
		MyVolley.getInstance(context).addToRequestQueue(new GsonRequest<List<FocusDao>>(Request.Method.GET, url, null, type, listener, errorListener), "TOWN");
	}

	/** Posts a comment and waits for the answer: call it off the main thread. */
	public static ResultDao ToComment2(String key, String content, String openid) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		params.put("content", content);
		params.put("user_openid", openid);
		// HTTP_HEADKZ is read on each call, so a changed server root takes effect at once.
		HttpURLConnection conn = (HttpURLConnection) new URL(Const.HTTP_HEADKZ + "/app/comment/add").openConnection();
		// Allows ten seconds to connect and fifteen to read; a timeout reaches the caller as an
		// exception.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestProperty("TOKEN", Const.APPTOKEN);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		// The form body comes from encode below, and closing the stream finishes the request body.
		out.write(encode(params));
		out.close();
		// Any status other than 200, e.g. 500, throws "HTTP 500" without reading the body.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads in 4 KB chunks until end of stream, so an answer of any length is gathered whole.
		for (int n; (n = in.read(buf)) != -1; ) {
			body.write(buf, 0, n);
		}
		in.close();
		// The body is decoded as UTF-8, whatever charset the server declares.
		return new Gson().fromJson(body.toString("UTF-8"), ResultDao.class);
	}

	/** isCollect is "COLLECT" to collect the article, "NOCOLLECT" to take it back. */
	public static void toCollect(Context context, String openid, String key, String type, String isCollect, Response.Listener<ResultDao> listener, Response.ErrorListener errorListener) {
		// Goes through the shared post helper, so the answer reaches listener parsed as ResultDao.
		post(context, "/app/article/collect", articleParams(openid, key, type, isCollect), ResultDao.class, listener, errorListener);
	}

	public static void toLike(Context context, String openid, String key, String type, String isCollect, Response.Listener<ResultDao> listener, Response.ErrorListener errorListener) {
		post(context, "/app/article/like", articleParams(openid, key, type, isCollect), ResultDao.class, listener, errorListener);
	}

	/** Asks the points for a share behaviour; params hold user_openid and behavior. */
	public static void getShareScore(final VolleyHandler<String> handler, Map<String, String> params) {
		// Prefers the context kept by a constructed instance and otherwise falls back to the
		// application.
		Context context = mContext != null ? mContext : HandApplication.getInstance();
		// String.class makes GsonRequest hand over the raw body, leaving parsing to the handler.
		post(context, "/app/user/share-score", params, String.class, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handler.reqSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the error's message reaches the handler; status and body are not passed on.
				handler.reqError(error.getMessage());
			}
		});
	}

	/** Checks account and password; the answer holds the user when they match. */
	public static void toLogin(Context context, String account, String password, Response.Listener<UserDao> listener, Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		// The answer is parsed as UserDao, whose state and info the caller checks.
		post(context, "/app/user/login", params, UserDao.class, listener, errorListener);
	}

	private static Map<String, String> articleParams(String openid, String key, String type, String action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_openid", openid);
		params.put("key", key);
		// Only type is defaulted; openid, key and action are passed as given.
		params.put("type", type == null ? "" : type);
		params.put("action", action);
		return params;
	}

	private static <T> void post(Context context, String path, Map<String, String> params, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Every POST is tagged "FOCUS", so cancelling that tag drops all pending POSTs made here.
		MyVolley.getInstance(context).addToRequestQueue(new GsonRequest<T>(Request.Method.POST, Const.HTTP_HEADKZ + path, params, type, listener, errorListener), "FOCUS");
	}

	private static byte[] encode(Map<String, String> params) throws java.io.UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Pairs follow HashMap iteration order, which is unspecified. For example, {content=hi
		// there, key=7} may come out as key=7&content=hi%20there.
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Names and values are escaped, and a null value is sent empty, e.g. "user_openid=".
			sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
		}
		return sb.toString().getBytes("UTF-8");
	}

	/** A request with the TOKEN header and form params whose JSON answer Gson reads as type (String: as is). */
	private static class GsonRequest<T> extends Request<T> {
		private final Map<String, String> params;
		private final Type type;
		private final Response.Listener<T> listener;

		GsonRequest(int method, String url, Map<String, String> params, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
			super(method, url, errorListener);
			this.params = params;
			this.type = type;
			this.listener = listener;
			// Answers are never served from Volley's cache, so each call reaches the server.
			setShouldCache(false);
		}

		@Override
		public Map<String, String> getHeaders() {
			// Returns a new map holding only the TOKEN header.
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("TOKEN", Const.APPTOKEN);
			return headers;
		}

		@Override
		protected Map<String, String> getParams() {
			return params;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			try {
				// Decoded as UTF-8 regardless of the response's charset header.
				String json = new String(response.data, "UTF-8");
				// With String.class the raw text passes through unparsed, as getShareScore relies
				// on; any other type goes through Gson.
				T result = type == String.class ? (T) json : (T) new Gson().fromJson(json, type);
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				// Unreadable JSON becomes a ParseError, which Volley hands to the error listener
				// instead of the listener.
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(T response) {
			// Volley calls this on the main thread, so listeners may touch views.
			listener.onResponse(response);
		}
	}
}
