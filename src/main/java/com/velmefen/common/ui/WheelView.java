package com.velmefen.common.ui;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The wheel of the pickers: a single-choice list whose chosen row is the current item.
 */
public class WheelView extends ListView {

	WheelView(Context context, int id) {
		super(context);
		setId(id);
		setChoiceMode(CHOICE_MODE_SINGLE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setCurrentItem(0);
	}

	public int getCurrentItem() {
		int position = getCheckedItemPosition();
		return position < 0 ? 0 : position;
	}

	public void setCurrentItem(int index) {
		if (getAdapter() != null && index >= 0 && index < getAdapter().getCount()) {
			setItemChecked(index, true);
			setSelection(index);
		}
	}
}
