package com.velmefen.common.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmefen.mhmoney.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A panel with one wheel (mainWheel) over the items loadItems returns; bindAdapter puts them on
 * the wheel. A chosen id (setSelectedId, select) is found through getItemId when the panel is
 * refreshed or shown; storeResult puts the choice into the result.
 */
public class WheelPicker extends KeyboardUtil {
	protected ArrayList items = new ArrayList();
	protected WheelView mainWheel;
	protected LinearLayout wheelRow;
	private int selectedId;
	private boolean hasSelection;

	public WheelPicker(Activity activity, View anchorView, LoadCallback callback) {
		super(activity, anchorView, callback);
	}

	@Override
	public void init() {
		super.init();
		if (mainWheel != null)
			return;
		wheelRow = new LinearLayout(activity);
		addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (200 * getResources().getDisplayMetrics().density)));
		mainWheel = new WheelView(activity, R.id.wheelMain);
		wheelRow.addView(mainWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	/** The items, or null to keep the ones a subclass has put in items itself. */
	public Collection loadItems() {
		return null;
	}

	protected void bindAdapter() {
	}

	/** The id a chosen id is compared with; by default the item's position. */
	protected int getItemId(Object item) {
		return items.indexOf(item);
	}

	@Override
	public void reload() {
		Collection loadedItems = loadItems();
		if (loadedItems != null) {
			items.clear();
			items.addAll(loadedItems);
		}
		bindAdapter();
	}

	@Override
	public void clearSelection() {
		hasSelection = false;
		super.clearSelection();
	}

	public void setSelectedId(int id) {
		selectedId = id;
		hasSelection = true;
	}

	public void select(Object item) {
		setSelectedId(getItemId(item));
	}

	@Override
	public void refresh() {
		super.refresh();
		if (hasSelection)
			showSelected(selectedId);
	}

	/** Turns the wheel to the item with that id. */
	protected void showSelected(int id) {
		for (int i = 0; i < items.size(); i++) {
			if (getItemId(items.get(i)) == id) {
				mainWheel.setCurrentItem(i);
				return;
			}
		}
	}

	public Object getSelectedItem() {
		int index = mainWheel.getCurrentItem();
		return index < items.size() ? items.get(index) : null;
	}
}
