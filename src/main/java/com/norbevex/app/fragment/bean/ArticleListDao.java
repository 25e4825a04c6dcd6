package com.norbevex.app.fragment.bean;

/**
 * One row of a news list.
 */
public class ArticleListDao {
	/**
	 * Filled by Gson; it stays null when the JSON has no title.
	 */
	private String title;

	public String getTitle() {
		return title;
	}
}
