/*
 * Shows a month's transactions grouped by day, with each header built from a MonthlySummary that
 * supplies the day index and a label. formatDate is overridden to return an empty string, so child
 * rows get no day or month text and bindItemView hides their day column.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.MonthlySummary;
import com.velmefen.mhmoney.model.Transaction;

import java.util.ArrayList;

final class TransListByMonthAdapter extends BaseTransListAdapter {

	protected ArrayList days;
	
	public TransListByMonthAdapter(Context ctxt, ArrayList groupList, ArrayList childList) {
		super(ctxt, childList);
		days = groupList;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return days.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return days.size();
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MonthlySummary day = (MonthlySummary) days.get(groupPosition);
		MonthViewHolder mvh = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.wdgt_trans_list_item_by_month, null);
			mvh = new MonthViewHolder(this);
			mvh.dateView = (TextView) convertView.findViewById(R.id.txtDate);
			convertView.setTag(mvh);
		} else {
			mvh = (MonthViewHolder) convertView.getTag();
		}
		// The day index is zero-padded to two digits and followed by a fixed suffix character and
		// a space. For example, index 7 with label L gives 07, the suffix, a space, then L.
		String dayLabel = String.format("%02d\u65e5 ", day.getIndex());
		mvh.dateView.setText(dayLabel + day.getLabel());
		return convertView;
	}
	
	@Override
	public final String formatDate(Transaction trans) {
		return "";
	}
}
