package com.norbevex.app.fragment.bean;

/**
 * One focus slide: its picture and title, and what a tap opens (info_class with info_key, or link
 * for an ad).
 */
public class FocusDao {
	/**
	 * Gson maps JSON keys by field name, so these names must match the server's keys; renaming one
	 * leaves that value null.
	 */
	private String indexpic;
	private String title;
	private String info_key;
	private String info_class;
	private String desc;
	private String link;

	public String getIndexpic() {
		return indexpic;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo_key() {
		return info_key;
	}

	public String getInfo_class() {
		return info_class;
	}

	public String getDesc() {
		return desc;
	}

	public String getLink() {
		return link;
	}
}
