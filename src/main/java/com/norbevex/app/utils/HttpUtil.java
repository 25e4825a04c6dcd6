package com.norbevex.app.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * Downloads url into the app's download folder under the url's file name; blocking, so call it
	 * off the main thread. Returns the saved file's path, or null when the download failed.
	 */
	public static String downFile(String url, Context context) {
		// ".../files/report.pdf" is saved as download/report.pdf, and a url with no path segment
		// as download/download. A second download with the same name replaces the first.
		String name = Uri.parse(url).getLastPathSegment();
		File dir = new File(context.getFilesDir(), "download");
		dir.mkdirs();
		File file = new File(dir, name == null ? "download" : name);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// A status other than 200 returns null before any file is opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1; ) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			Logger.e("HttpUtil", "downFile " + url, e);
			return null;
		}
	}
}
