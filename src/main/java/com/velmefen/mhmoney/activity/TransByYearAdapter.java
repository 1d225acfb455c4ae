/*
 * Feeds a grouped transaction list in which each group is a MonthlySummary row and the child items
 * are handled by BaseTransListAdapter. getGroupView inflates a row once, caches its views in a
 * ByYearRowHolder stored as the view tag, and on reuse only rebinds texts, check state and
 * visibility. A filterType other than none narrows every row to the income total alone or the
 * expense total alone.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.model.MonthlySummary;
import com.velmefen.mhmoney.model.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 交易列表Adapter<br/>
 * 按年度查询时使用，显示每月合计
 *
 */
final class TransByYearAdapter extends BaseTransListAdapter {
	/** 列表分组明细 */
	protected ArrayList groups;

	/**
	 * Defaults to none, so the three-argument constructor shows both income and expense totals.
	 */
	private TransactionType filterType = TransactionType.none;
	
	public TransByYearAdapter(Context context, TransactionType filterType, ArrayList groups, ArrayList items) {
		super(context, items);
		this.groups = groups;
		this.filterType = filterType;
	}
	
	public TransByYearAdapter(Context context, ArrayList groups, ArrayList items) {
		super(context, items);
		this.groups = groups;
	}
	
	@Override
	public final String formatDate(Transaction item) {
		// A null item or null date yields an empty string instead of a formatting error.
		if (item != null && item.getDate() != null) {
			// The day pattern comes from the num_day_desc string resource, so the date text
			// follows that resource.
			SimpleDateFormat sdf = new SimpleDateFormat(context
					.getString(R.string.num_day_desc));
			return sdf.format(item.getDate());
		} else {
			return "";
		}
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}
	
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {		
		// Group entries are cast to MonthlySummary; any other type in groups throws
		// ClassCastException here.
		MonthlySummary group = (MonthlySummary) groups.get(groupPosition);

		ByYearRowHolder holder;
		// 在Adapter中使用ViewHolder模式和convertView可以避免Listview列表滚动时的惰性表现
		if (convertView == null || convertView.getTag() == null) {
			// A view without a tag is replaced rather than reused, so the cast in the else branch
			// only meets views built and tagged here.
			convertView = inflater.inflate(R.layout.wdgt_trans_list_item_by_year, null);

			holder = new ByYearRowHolder(this);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckbExpend);
			holder.monthView = (TextView) convertView.findViewById(R.id.txtMonth);
			holder.expensePriceView = (TextView) convertView.findViewById(R.id.txtExpPrice);
			holder.incomePriceView = (TextView) convertView.findViewById(R.id.txtIncPrice);
			holder.expenseView = (TextView) convertView.findViewById(R.id.txtExp);
			holder.incomeView = (TextView) convertView.findViewById(R.id.txtInc);

			convertView.setTag(holder);
		} else {
			holder = (ByYearRowHolder) convertView.getTag();
		}
		
		// The check box shows the opposite of the expansion state: checked while the group is
		// collapsed, unchecked while expanded.
		holder.checkBox.setChecked(!isExpanded);
		// getMonth is treated as zero-based: a value of 0 prints 01月 and 11 prints 12月.
		holder.monthView.setText(String.format("%02d月", group.getMonth() + 1));
		holder.expensePriceView.setText(DateUtils.formatAmount(group.getExpend()));
		holder.incomePriceView.setText(DateUtils.formatAmount(group.getIncome()));
		// filterType is fixed for the adapter, so every row gets the same hiding and alignment and
		// nothing has to be restored when a row is reused.
		if (!filterType.equals(TransactionType.none)) {
			holder.expenseView.setVisibility(View.GONE);
			holder.incomeView.setVisibility(View.GONE);
			
			// With the Inc filter, the income total is right-aligned and the expense total hidden;
			// any other non-none type keeps only the expense total, right-aligned.
			if (filterType.equals(TransactionType.Inc)) {
				holder.incomePriceView.setGravity(Gravity.RIGHT);
				holder.expensePriceView.setVisibility(View.GONE);
			} else {			
				holder.expensePriceView.setGravity(Gravity.RIGHT);
				holder.incomePriceView.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
}
