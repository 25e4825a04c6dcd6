/*
 * ViewPager that only pages when the current TouchImageView allows it. Both the touch and
 * intercept handlers compute the first pointer's offset from its ACTION_DOWN position. They then
 * hand the event to ViewPager in three cases: the image reports pagerCanScroll, onRightSide is set
 * and the finger moves left, or onLeftSide is set and it moves right. mCurrentView must be set
 * before any touch arrives.
 */
package com.norbevex.app.view.image;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageShowViewPager extends ViewPager {
	public TouchImageView mCurrentView;
	PointF last;
	public ImageShowViewPager(Context context) {
		super(context);
	}

	public ImageShowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns null for ACTION_DOWN and other actions, and {dx, dy} from last for MOVE and UP, e.g.
	 * down at (100,50) then move to (70,55) gives {-30, 5}. Relies on an earlier ACTION_DOWN
	 * having set last.
	 */
	private float[] handleMotionEvent(MotionEvent ev) {
		float[] pos = null;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			last = new PointF(ev.getX(0), ev.getY(0));
			break;
		case MotionEvent.ACTION_MOVE:{
			PointF curr = new PointF(ev.getX(0), ev.getY(0));
			pos = new float[] { curr.x - last.x, curr.y - last.y };
			break;}
		case MotionEvent.ACTION_UP:{
			PointF curr = new PointF(ev.getX(0), ev.getY(0));
			pos = new float[] { curr.x - last.x, curr.y - last.y };
			break;}
		}
		return pos;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean wasHandled = false; 
		// ACTION_UP always reaches ViewPager first, so it sees the release even when the checks
		// below withhold the event.
		if((ev.getAction() & MotionEvent.ACTION_MASK)==MotionEvent.ACTION_UP){
			super.onTouchEvent(ev);
		}
		float[] pos = handleMotionEvent(ev);
		if (mCurrentView.pagerCanScroll()) {
			wasHandled = super.onTouchEvent(ev);
		} else if (pos != null && mCurrentView.onRightSide && pos[0] < 0) {
			wasHandled = super.onTouchEvent(ev);
		} else if (pos != null && mCurrentView.onLeftSide && pos[0] > 0) {
			wasHandled = super.onTouchEvent(ev);
		} else if(pos == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)){
			wasHandled = super.onTouchEvent(ev);
		} 
		return wasHandled;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean wasHandled = false; 
		// Same gating as onTouchEvent; a false result leaves the gesture with the child image
		// view.
		if((ev.getAction() & MotionEvent.ACTION_MASK)==MotionEvent.ACTION_UP){
			super.onInterceptTouchEvent(ev);
		}
		float[] pos = handleMotionEvent(ev);
		if (mCurrentView.pagerCanScroll()) {
			wasHandled = super.onInterceptTouchEvent(ev);
		} else if (pos != null && mCurrentView.onRightSide && pos[0] < 0) {
			wasHandled = super.onInterceptTouchEvent(ev);
		} else if (pos != null && mCurrentView.onLeftSide && pos[0] > 0) {
			wasHandled = super.onInterceptTouchEvent(ev);
		} else if(pos == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)){
			wasHandled = super.onInterceptTouchEvent(ev);
		} 
		return wasHandled;
	}
}
