package com.norbevex.app.view.gestures;

import android.view.MotionEvent;

/**
 * <p>
 * Interface definition for a GestureDetector
 * </p>
 * 
 * <p>
 * Allows common functionality between different GestureDetector classes.
 * </p>
 * 
 */
public interface GestureDetector {
	/**
	 * Pass the event set to this Gesture Detector
	 * 
	 * @param ev
	 * @return true if event is being processed
	 */
	public boolean onTouchEvent(final MotionEvent ev);

	/**
	 * Returns whether there is a gesture in progress.
	 * 
	 * @return true if there is a gesture in progress
	 */
	public boolean isScaling();

	/**
	 * Sets the receiver of the scale, drag and fling callbacks declared in OnGestureListener.
	 */
	public void setOnGestureListener(OnGestureListener listener);
}
