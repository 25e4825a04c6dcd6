/*
 * Draws a full light-gray ring and, over it, a red arc that starts at 12 o'clock and sweeps the
 * progress share of 360 degrees.
 */
package com.norbevex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 100).
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
	}

	public void setProgress(int progress) {
		// Clamped to 0–100, e.g. 150 becomes 100 and -5 becomes 0. invalidate then schedules a
		// redraw.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius fits the smaller side minus 4px, so the 6px stroke (3px each side of the
		// path) stays inside the view.
		float r = Math.min(getWidth(), getHeight()) / 2f - 4;
		oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(229, 57, 53));
		// -90 degrees is the top. Progress 25 sweeps 90 degrees, a quarter ring clockwise.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
	}
}
