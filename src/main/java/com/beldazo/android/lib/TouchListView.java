/*
 * Drag state lives in dragFrom. A long press sets it and dims the row. While it is set, the list
 * intercepts and consumes every touch event. Release or cancel clears it and restores row opacity,
 * and only a release calls the remove or drop listener.
 */
package com.beldazo.android.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be moved and removed by touch: a long press picks a row up; releasing
 * it over another row moves it there (DropListener), dragging it sideways by more than half the
 * list's width removes it (RemoveListener).
 */
public class TouchListView extends ListView implements AdapterView.OnItemLongClickListener {
	private DropListener dropListener = null;
	private RemoveListener removeListener = null;
	private int dragFrom = INVALID_POSITION;
	private float downX;
	private float startX;

	public TouchListView(Context context) {
		this(context, null);
	}

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dragFrom = position;
		// A long press has no coordinates of its own, so the x saved from the last press becomes
		// the reference point.
		startX = downX;
		view.setAlpha(0.5f);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During a drag the list takes the events away from its rows, so they reach onTouchEvent.
		return dragFrom != INVALID_POSITION || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int from = dragFrom;
			dragFrom = INVALID_POSITION;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setAlpha(1f);
			}
			if (action == MotionEvent.ACTION_UP) {
				// Moving sideways by more than half the width removes the row. With width 800 the
				// limit is 400, so a release 450 pixels from startX removes it and one 350 pixels
				// away moves it.
				if (Math.abs(ev.getX() - startX) > getWidth() / 2) {
					if (removeListener != null) removeListener.remove(from);
				} else {
					// The target is the row under the release height at the list's middle. Above
					// the list it is the first visible row, and below the rows it is the last one.
					int to = pointToPosition(getWidth() / 2, (int) ev.getY());
					if (to == INVALID_POSITION) {
						to = (ev.getY() < 0) ? getFirstVisiblePosition() : getLastVisiblePosition();
					}
					if (to != from && to != INVALID_POSITION && dropListener != null) dropListener.drop(from, to);
				}
			}
		}
		return true;
	}
}
