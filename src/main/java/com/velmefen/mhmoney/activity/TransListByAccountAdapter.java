/*
 * Shows transactions grouped by account. Each group header shows the account name, its currency
 * when it differs from the home currency, and its balance. The accounts list holds AccountBalance
 * objects, and each index must match the child list at the same position in the base adapter.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.model.AccountBalance;
import com.velmefen.mhmoney.model.Currency;

import java.util.ArrayList;

final class TransListByAccountAdapter extends BaseTransListAdapter {

	protected ArrayList accounts;
	
	public TransListByAccountAdapter(Context ctxt, ArrayList groupList, ArrayList childList) {
		super(ctxt, childList);
		accounts = groupList;
	}

	public final Object getGroup(int groupPosition) {
		return accounts.get(groupPosition);
	}

	public final int getGroupCount() {
		return accounts.size();
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		AccountBalance ab = (AccountBalance) accounts.get(groupPosition);
		AccountViewHolder avh = null;
		// Headers use the same holder pattern as rows: a view without a tag is inflated again and
		// gets a new AccountViewHolder cached on it.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.wdgt_trans_list_item_by_account, null);
			avh = new AccountViewHolder(this);
			avh.checkBox = (CheckBox) convertView.findViewById(R.id.ckbExpend);
			avh.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			avh.currencyView = (TextView) convertView.findViewById(R.id.txtCurrency);
			avh.priceView = (TextView) convertView.findViewById(R.id.txtPrice);
			convertView.setTag(avh);
		} else {
			avh = (AccountViewHolder) convertView.getTag();
		}
		
		// The check box is checked while the group is collapsed, the opposite of the expanded
		// flag.
		avh.checkBox.setChecked(!isExpanded);
		avh.titleView.setText(ab.getName());
		if (ab.getCurrencyId() > 0
				&& Currency.getHomeCurrency().getCurrencyId() != ab.getCurrencyId()) {
			// An account id of 0 shows no currency text, even when it has a foreign currency id.
			avh.currencyView.setText((ab.getId() == 0) ? "" : AccountUtil.wrapInParentheses(ab.getCurrency()));
		} else {
			avh.currencyView.setText("");
		}
		avh.priceView.setText(DateUtils.formatAmount(ab.getTotal()));
		return convertView;
	}

}
