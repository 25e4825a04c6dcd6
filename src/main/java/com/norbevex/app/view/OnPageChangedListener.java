/*
 * Callback taking a PagedDragDropGrid and a page number on page changes.
 */
package com.norbevex.app.view;

public interface OnPageChangedListener {
	void onPageChanged(PagedDragDropGrid gridview, int page);
}
