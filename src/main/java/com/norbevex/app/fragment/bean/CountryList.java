/*
 * Holds a list of entries, each a key and a name, exposed through getters only.
 */
package com.norbevex.app.fragment.bean;

import java.util.List;

/**
 * The towns of one channel type.
 */
public class CountryList {
	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean {
		private String key;
		private String name;

		public String getKey() {
			return key;
		}

		public String getName() {
			return name;
		}
	}
}
