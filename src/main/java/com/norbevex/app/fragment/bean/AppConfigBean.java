package com.norbevex.app.fragment.bean;

/**
 * The app config that the server hands out; versioncode "1" turns the grey theme on.
 */
public class AppConfigBean {
	/**
	 * Filled by Gson and kept as a string, so compare it with "1", not with 1.
	 */
	private String versioncode;

	public String getVersioncode() {
		return versioncode;
	}
}
