/*
 * Turns a list of items into wheel rows. getView builds a row or reuses one through getItemView.
 * Only a newly inflated row gets a background that is coloured while the row is activated.
 * Subclasses can change each row's text through getItemText and its layout through getItemLayout.
 */
package com.velmefen.common.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmefen.mhmoney.R;

import java.util.ArrayList;

/**
 * Rows of a wheel (WheelView): one per item, showing getItemText in the row layout's text view
 * (the layout itself if it is a TextView, else its txtItemName). The chosen row is highlighted.
 */
public class WheelAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList items;

	public WheelAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	protected CharSequence getItemText(int index) {
		return String.valueOf(items.get(index));
	}

	public int getItemLayout() {
		return android.R.layout.simple_list_item_1;
	}

	public View getItemView(int index, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
		// With the default simple_list_item_1 the inflated row is itself the TextView. Any other
		// layout must contain a view with the id txtItemName.
		TextView text = (TextView) (view instanceof TextView ? view : view.findViewById(R.id.txtItemName));
		text.setText(getItemText(index));
		return view;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getItemView(position, convertView, parent);
		if (convertView == null) {
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_activated }, new ColorDrawable(0xFFBBDEFB));
			// The empty state set matches every state, so it has to come after the activated
			// entry, because StateListDrawable uses the first entry that matches.
			background.addState(new int[0], new ColorDrawable(0x00000000));
			view.setBackground(background);
		}
		return view;
	}
}
