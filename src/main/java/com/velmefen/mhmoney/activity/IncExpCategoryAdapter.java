/*
 * Shows transactions grouped by income or expense category. Each group header shows the category
 * name and the group's total amount, both taken from a CategoryGroup. The categories list is the
 * group side and must stay index-aligned with the base adapter's child lists, because group and
 * child lookups use the same position.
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

final class IncExpCategoryAdapter extends BaseTransListAdapter {
	
	protected ArrayList categories;
	
	public IncExpCategoryAdapter(Context ctxt, ArrayList groupList, ArrayList childList) {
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
		IncExpCategoryViewHolder civh = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.wdgt_trans_list_item_by_inc_and_exp_category, null);
			civh = new IncExpCategoryViewHolder(this);
			civh.checkBox = (CheckBox) convertView.findViewById(R.id.ckbExpend);
			civh.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			civh.priceView = (TextView) convertView.findViewById(R.id.txtPrice);
			convertView.setTag(civh);
		} else {
			civh = (IncExpCategoryViewHolder) convertView.getTag();
		}
		// Checked means collapsed, as in the other grouped adapters.
		civh.checkBox.setChecked(!isExpanded);
		// Each CategoryGroup needs a non-null category, because its name is read without a check.
		civh.titleView.setText(group.getCategory().getName());
		civh.priceView.setText(DateUtils.formatAmount(group.getAmount()));
		return convertView;
	}

}
