package com.velmefen.common.ui;

import android.widget.BaseAdapter;

/**
 * Edit mode of a list adapter (ListAdapterBase.getEditHelper): OPENED while the list is being
 * edited, CLOSED otherwise. Changing it redraws the rows.
 */
public final class EditState {
	public static final int CLOSED = 0;
	public static final int OPENED = 1;

	private final BaseAdapter adapter;
	private int state = CLOSED;

	EditState(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		adapter.notifyDataSetChanged();
	}
}
