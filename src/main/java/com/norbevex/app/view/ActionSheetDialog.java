/*
 * Builds a bottom-anchored dialog in code. builder() creates the layout, the row container and the
 * dialog. addSheetItem then appends choice rows above the fixed 取消 row, and show() displays the
 * dialog. addSheetItem, setCancelable, setCanceledOnTouchOutside and show all use the dialog or
 * the container that builder() makes, so builder() must be called first. Tapping any row dismisses
 * the dialog before that row's listener is called.
 */
package com.norbevex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevex.app.R;

/**
 * A sheet of choices at the bottom of the screen with a 取消 button under them.
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Blue
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	/**
	 * Null until builder() creates it.
	 */
	private Dialog dialog;
	/**
	 * Holds only the choice rows. The 取消 row is added to the root after this container, so choices
	 * always sit above 取消.
	 */
	private LinearLayout items;
	private View.OnClickListener cancelListener;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Calling this again makes a new dialog and a new row container, which drops any rows added
	 * before.
	 */
	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		root.addView(items);
		TextView cancel = item("取消", Color.DKGRAY);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then calls the optional listener. With no listener set, a tap
				// only closes the sheet.
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		root.addView(cancel);
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(root);
		// Gravity.BOTTOM anchors the dialog window to the bottom edge of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return this;
	}

	/**
	 * Shared row style: centered 18sp text with 30px of padding above and below.
	 */
	private TextView item(String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(18);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 30, 0, 30);
		return tv;
	}

	/** Adds a choice; its listener gets the choice's number, from 1. */
	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// The number comes from the row count before this row is added, so choices are numbered 1,
		// 2, 3 in the order they are added. Each row's listener keeps the number its row had when
		// added.
		final int which = items.getChildCount() + 1;
		TextView tv = item(text, Color.rgb(3, 123, 255));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		items.addView(tv);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/** Called when the 取消 button closes the sheet. */
	public void setOnClickListener(View.OnClickListener listener) {
		// Only the 取消 row calls this listener. Choice taps and other ways of closing the dialog do
		// not.
		this.cancelListener = listener;
	}

	public void show() {
		dialog.show();
	}
}
