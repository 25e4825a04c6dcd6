package com.norbevex.app.view;

import android.view.View;

/**
 * Supplies the grid's columns, rows, pages, item views and delete-zone placement, and applies
 * deletes, moves and swaps.
 */
public interface PagedDragDropGridAdapter {
	
	/**
	 * AUTOMATIC is -1, distinct from the TOP (1) and BOTTOM (2) delete-zone positions.
	 */
	public static final int AUTOMATIC = -1;

	/**
	 * Defines the position where the button to delete items is placed
	 */
	public static final int TOP = 1;

	/**
	 * Defines the position where the button to delete items is placed
	 */
	public static final int BOTTOM = 2;

	/**
	 * Returns the number of columns
	 * 
	 * @return
	 */
	public int columnCount();

	/**
	 * Returns the number of rows
	 * 
	 * @return
	 */
	public int rowCount();

	/**
	 * Returns the View for the requested position
	 * 
	 * @param position
	 * @param page
	 * @return
	 */
	public View view(int position, int page);

	/**
	 * Returns true if the DeleteDropZone should be shown
	 * 
	 * @return
	 */
	public boolean showRemoveDropZone();

	/**
	 * Returns the position requested for the DeleteDropZone
	 * 
	 * @return
	 */
	public int deleteDropZoneLocation();

	/**
	 * Returns the number of items in the page of position specified
	 * 
	 * @param page
	 * @return
	 */
	public int itemCountInPage(int page);

	/**
	 * Returns the number of pages to show
	 * 
	 * @return
	 */
	public int pageCount();

	/**
	 * Destroyed the item at index and page requested
	 * 
	 * @param index
	 * @param page
	 */
	public void deleteItem(int index, int page);

	/**
	 * Moves the item from oldPage to the previous page
	 * 
	 * @param index
	 * @param oldPage
	 */
	public void moveItemToPreviousPage(int index, int oldPage);

	/**
	 * Moves the item from oldPage to the next page
	 * 
	 * @param index
	 * @param oldPage
	 */
	public void moveItemToNextPage(int index, int oldPage);

	/**
	 * Swaps two views in a page from oldIndex to newIndex
	 * 
	 * @param oldIndex
	 * @param newIndex
	 * @param page
	 */
	public void swapItems(int oldIndex, int newIndex, int page);

	/**
	 * Prints the current layout
	 */
	public void printLayout();

}
