/*
 * Supplies one list row per MonthlySummary for the income/expense contrast list. Each row shows
 * the month number, the expense and income amounts, and two bar charts. Rows are recycled through
 * a ContrastViewHolder kept in the view's tag, and both bars of a row are scaled against that
 * month's larger absolute amount.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.MonthlySummary;
import com.velmefen.mhmoney.ui.BarChart;

import java.util.ArrayList;

final class IncExpContrastAdapter extends BaseAdapter {
	protected Context context;
	/**
	 * Elements are cast to MonthlySummary in getView; the list is kept by reference, so changes
	 * the caller makes appear after notifyDataSetChanged.
	 */
	protected ArrayList items;
	protected LayoutInflater inflater;
	/**
	 * Each getView call overwrites this, so it only holds the scale of the last row bound.
	 */
	private double maxValue;

	public IncExpContrastAdapter(Context paramContext, ArrayList paramArrayList) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.items = paramArrayList;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ContrastViewHolder localContrastViewHolder;
		MonthlySummary localMonthlySummary = (MonthlySummary) this.items.get(paramInt);

		// A recycled view without a holder tag is not reused; a fresh row is inflated in its
		// place.
		if ((paramView != null) && (paramView.getTag() != null)) {
			localContrastViewHolder = (ContrastViewHolder) paramView.getTag();
		} else {
			paramView = this.inflater.inflate(
					R.layout.wdgt_inc_exp_contrast_list_item, null);
			localContrastViewHolder = new ContrastViewHolder(this);
			localContrastViewHolder.monthLabel = ((TextView) paramView
					.findViewById(R.id.tvMonth));
			localContrastViewHolder.expenseText = ((TextView) paramView.findViewById(R.id.tvMonthExp));
			localContrastViewHolder.incomeText = ((TextView) paramView.findViewById(R.id.tvMonthInc));
			localContrastViewHolder.expenseBar = ((BarChart) paramView.findViewById(R.id.barMonthExp));
			localContrastViewHolder.incomeBar = ((BarChart) paramView.findViewById(R.id.barMonthInc));
			paramView.setTag(localContrastViewHolder);
		}

		// The month is shown plus one with two digits, so 0 prints "01" and 11 prints "12".
		localContrastViewHolder.monthLabel.setText(String.format("%02d", localMonthlySummary.getMonth() + 1));
		localContrastViewHolder.expenseText.setText(DateUtils.formatAmount(localMonthlySummary.getExpend()));
		localContrastViewHolder.incomeText.setText(DateUtils.formatAmount(localMonthlySummary.getIncome()));
		// Both bars share the larger absolute value as their scale
		if (Math.abs(localMonthlySummary.getIncome()) > Math
				.abs(localMonthlySummary.getExpend())) {
			// Example: income -300 and expense 200 give a scale of 300 for both bars; when the two
			// are equal the else branch sets the same value.
			this.maxValue = Math.abs(localMonthlySummary.getIncome());
		}else {
			this.maxValue = Math.abs(localMonthlySummary.getExpend());
		}
		localContrastViewHolder.expenseBar.setValues(this.maxValue, localMonthlySummary.getExpend(), 160, 10, R.drawable.red_expend_bar);

		localContrastViewHolder.incomeBar.setValues(this.maxValue, localMonthlySummary.getIncome(), 160, 10, R.drawable.green_income_bar);

		return paramView;
	}
}
