/*
 * Holds only an empty nested class, Channel, with no members.
 */
package com.norbevex.app.fragment.bean;

public class AppConfigDao {
	public static class Channel {
	}
}
