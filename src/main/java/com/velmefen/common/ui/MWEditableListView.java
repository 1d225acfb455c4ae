package com.velmefen.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered while its adapter (a ListAdapterBase) is in edit mode:
 * dragging a row onto another reports both items to the SortCallback.
 */
public class MWEditableListView extends ListView {
	private SortCallback sortListener;
	private int dragFrom = INVALID_POSITION;

	public MWEditableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSortListener(SortCallback sortListener) {
		this.sortListener = sortListener;
	}

	private boolean isEditing() {
		return getAdapter() instanceof ListAdapterBase
				&& ((ListAdapterBase) getAdapter()).getEditHelper().getState() == EditState.OPENED;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sortListener != null && isEditing()) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragFrom = position;
				break;
			case MotionEvent.ACTION_UP:
				if (dragFrom != INVALID_POSITION && position != INVALID_POSITION && position != dragFrom) {
					sortListener.onSort(getItemAtPosition(position), getItemAtPosition(dragFrom));
					dragFrom = INVALID_POSITION;
					return true;
				}
				dragFrom = INVALID_POSITION;
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
