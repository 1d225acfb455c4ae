/*
 * Shows transactions grouped by category, with one CategoryGroup header per group, using the same
 * header layout as IncExpCategoryAdapter. The categories list supplies the group headers and must
 * stay index-aligned with the child lists in the base adapter.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.CategoryGroup;

import java.util.ArrayList;

final class IncExpCategoryListAdapter extends BaseTransListAdapter {

	protected ArrayList categories;
	
	public IncExpCategoryListAdapter(Context ctxt, ArrayList groupList, ArrayList childList) {
		super(ctxt, childList);
		categories = groupList;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return categories.size();
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CategoryGroup group = (CategoryGroup) categories.get(groupPosition);
		CheckableRowHolder civh = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.wdgt_trans_list_item_by_inc_and_exp_category, null);
			civh = new CheckableRowHolder(this);
			civh.checkBox = (CheckBox) convertView.findViewById(R.id.ckbExpend);
			// titleView is bound to txtTitle and amountView to txtPrice, so titleView gets the
			// category name and amountView gets the formatted amount.
			civh.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			civh.amountView = (TextView) convertView.findViewById(R.id.txtPrice);
			convertView.setTag(civh);
		} else {
			civh = (CheckableRowHolder) convertView.getTag();
		}
		// Checked means the group is collapsed.
		civh.checkBox.setChecked(!isExpanded);
		civh.titleView.setText(group.getCategory().getName());
		civh.amountView.setText(DateUtils.formatAmount(group.getAmount()));
		return convertView;
	}

}
