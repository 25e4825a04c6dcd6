package com.norbevex.app.view.gestures;

/**
 * Interface definition for a callback to be invoked when a scaling/drag/fling action has occured.
 * 
 */
public interface OnGestureListener {

	/**
	 * Callback for when a scale action has occured
	 * 
	 * @param scaleFactor
	 * @param focusX
	 * @param focusY
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);

	/**
	 * Callback for when a drag action has occured
	 * 
	 * @param dx
	 * @param dy
	 */
	public void onDrag(float dx, float dy);

	/**
	 * Callback for when a fling action has occured
	 * 
	 * @param startX
	 * @param startY
	 * @param velocityX
	 * @param velocityY
	 */
	public void onFling(float startX, float startY, float velocityX, float velocityY);
}
