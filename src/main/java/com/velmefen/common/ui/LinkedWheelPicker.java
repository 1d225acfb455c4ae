package com.velmefen.common.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.velmefen.mhmoney.R;

import java.util.ArrayList;

/**
 * A picker with two wheels: the main wheel over items and, beside it, subWheel over the items
 * getSubItems gives for the current main item. Turning the main wheel calls onMainItemChanged.
 * A chosen id is looked for among the sub items first, then among the main items.
 */
public abstract class LinkedWheelPicker extends WheelPicker {
	protected WheelView subWheel;
	protected int mainIndex;
	protected int subIndex;

	public LinkedWheelPicker(Activity activity, View anchorView, LoadCallback callback) {
		super(activity, anchorView, callback);
	}

	@Override
	public void init() {
		super.init();
		if (subWheel != null)
			return;
		subWheel = new WheelView(activity, R.id.wheelSub);
		wheelRow.addView(subWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		mainWheel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				onMainItemChanged(position);
			}
		});
	}

	protected abstract WheelAdapter createMainAdapter();

	protected abstract WheelAdapter createSubAdapter(ArrayList subItems);

	/** The sub items of a main item, or null. */
	protected ArrayList getSubItems(int mainIndex) {
		return null;
	}

	protected void setSubItems(ArrayList subItems) {
		subWheel.setAdapter(subItems == null ? null : createSubAdapter(subItems));
	}

	protected void refreshSubWheel() {
		setSubItems(getSubItems(mainWheel.getCurrentItem()));
	}

	protected void onMainItemChanged(int index) {
		setSubItems(getSubItems(index));
	}

	@Override
	protected void bindAdapter() {
		mainWheel.setAdapter(createMainAdapter());
		refreshSubWheel();
	}

	@Override
	protected void showSelected(int id) {
		for (int i = 0; i < items.size(); i++) {
			ArrayList subItems = getSubItems(i);
			for (int j = 0; subItems != null && j < subItems.size(); j++) {
				if (getItemId(subItems.get(j)) == id) {
					mainWheel.setCurrentItem(i);
					setSubItems(subItems);
					subWheel.setCurrentItem(j);
					return;
				}
			}
		}
		super.showSelected(id);
		refreshSubWheel();
	}
}
