/*
 * Wheel adapter for account rows: the text comes from AccountUtil.getAccountLabel, and each row
 * view also shows a bracketed currency name and a formatted balance. Rows whose Account is null or
 * has an id of zero or less, such as group placeholders, show the label alone.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.ArrayList;

public final class AccountItemAdapter extends WheelAdapter {
	private boolean hidePrice;

	public AccountItemAdapter(Context context, ArrayList accounts) {
		super(context, accounts);
		hidePrice = false;
	}

	/**
	 * Passing true hides the balance view on real account rows.
	 */
	public AccountItemAdapter(Context context, ArrayList accounts, boolean hidePrice) {
		super(context, accounts);
		this.hidePrice = hidePrice;
	}

	@Override
	protected final CharSequence getItemText(int index) {
		return AccountUtil.getAccountLabel((Account) this.items.get(index));
	}

	@Override
	public final int getItemLayout() {
		return R.layout.wdgt_acct_wheel_item;
	}

	@Override
	public final View getItemView(int i, View view, ViewGroup viewGroup) {
		View itemView = super.getItemView(i, view, viewGroup);
		TextView currView = (TextView) itemView.findViewById(R.id.txtItemCurr);
		TextView priceView = (TextView) itemView.findViewById(R.id.txtItemPrice);
		Account account = (Account) items.get(i);
		// The currency view is hidden for home-currency accounts, and otherwise a currency named X
		// appears as "(X)".
		if (account != null && account.getId() > 0) {
			currView.setVisibility(View.VISIBLE);
			priceView.setVisibility(hidePrice ? View.GONE : View.VISIBLE);
			if (account.getCurrency().isHomeCurrency()) {
				currView.setVisibility(View.GONE);
			} else {
				currView.setText((new StringBuilder("(")).append(account.getCurrency().getCurrencyName()).append(")").toString());
			}
			priceView.setText(DateUtils.formatAmount(account.getBalance()));
		} else {
			currView.setVisibility(View.GONE);
			priceView.setVisibility(View.GONE);
		}
		return itemView;
	}
}
