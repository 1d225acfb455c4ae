/*
 * One row of an ItemSelector: whether it is selected, and its name view with the colour the name
 * had when the row was added, which deselecting puts back.
 */
package com.velmefen.mhmoney.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SelectItem {
	boolean selected;
	final Holder holder = new Holder();

	SelectItem(View row, ImageView colLine, TextView name) {
		holder.nameView = name;
		if (name != null)
			holder.normalColor = name.getCurrentTextColor();
	}

	static final class Holder {
		TextView nameView;
		int normalColor;
	}
}
