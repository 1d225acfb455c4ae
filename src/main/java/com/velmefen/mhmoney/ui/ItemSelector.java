/*
 * Tracks a list of item views and recolours the name of a chosen item. addItem registers views in
 * order, and select and deselect address them by that position.
 */
package com.velmefen.mhmoney.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;

import java.util.ArrayList;

/**
 * 条目选择器.
 * 
 */
public final class ItemSelector {

	/**
	 * -1 means nothing has been selected yet.
	 */
	int selectedIndex = -1;
	ArrayList items = new ArrayList();

	private void setItemChecked(int position, boolean checked) {
		// Positions outside the list are ignored here, but select still records them in
		// selectedIndex.
		if (position >= 0 && position < items.size()) {
			((SelectItem) items.get(position)).selected = checked;
			TextView tvItemName = ((SelectItem) items.get(position)).holder.nameView;
			// A checked item gets the chosen colour, and an unchecked one gets back its holder's
			// normalColor. An item with a null name view only has its selected flag changed.
			if (tvItemName != null)
				tvItemName
						.setTextColor(checked ? DateUtils.getColor(R.drawable.trans_edt_item_choiced_text_color)
								: ((SelectItem) items.get(position)).holder.normalColor);
		}
	}
	
	/**
	 * @param position
	 * 选中指定的值
	 */
	public void select(int position) {
		// Only the given position is marked; an earlier selection stays checked until deselect is
		// called on it. deselect does not reset selectedIndex.
		setItemChecked(position, true);
		selectedIndex = position;
	}

	/**
	 * 添加条目选择.
	 * 
	 * @param itemView
	 *            条目视图
	 * @param tvItemName
	 *            名称视图
	 */
	public void addItem(View itemView, TextView tvItemName) {
		ImageView ivColLine = (ImageView) itemView.findViewById(R.id.ivColLine);
		items.add(new SelectItem(itemView, ivColLine, tvItemName));
	}

	/**
	 * @param position
	 * 取消选中指定的值
	 */
	public void deselect(int position) {
		setItemChecked(position, false);
	}
}
