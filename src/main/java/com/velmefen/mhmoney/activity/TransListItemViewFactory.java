/*
 * Builds or refreshes one transaction row for the transaction list screens, and is shared by the
 * expandable adapters and the keyword list adapter. bindItemView inflates the row layout once and
 * caches its child views in a TransRowHolder tag, so a recycled row skips the view lookups. It then
 * fills in the icon, title, day, description, amount and currency from the transaction. A
 * transaction whose id is not positive is drawn as a placeholder instead: id -1 shows the no-data
 * text and any other non-positive id shows the loading text.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.DebtTransaction;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.model.TransferTrans;

final class TransListItemViewFactory {
	/**
	 * Returns rowView unchanged when trans is null. For a real transaction, a non-empty date is
	 * expected to contain the day marker from resources, and may contain the month marker before
	 * it.
	 */
	public static View bindItemView(Context ctxt, LayoutInflater inflater, Transaction trans, String date, int groupPosition, int childPosition, View rowView) {
		if (trans != null) {
			TransRowHolder views = null;
			// A recycled view with no tag has no cached child references, so it is treated like a
			// fresh inflate.
			if (rowView == null || rowView.getTag() == null) {
				views = new TransRowHolder();
				try {
					rowView = (ViewGroup) inflater.inflate(R.layout.wdgt_trans_list_sub_item, null);
				} catch (Exception ex) {
					Log.println(0, "translist", ex.getMessage());
				}
				views.itemScrollLayout = (LinearLayout) rowView.findViewById(R.id.llItemScroll);
				views.dataLoadingLayout = (LinearLayout) rowView.findViewById(R.id.llDataLoading);
				views.iconLayout = (LinearLayout) rowView.findViewById(R.id.llIcon);
				views.topRowLineLayout = (LinearLayout) rowView.findViewById(R.id.llTopRowLine);
				views.iconView = (ImageView) rowView.findViewById(R.id.ivIcon);
				views.titleView = (TextView) rowView.findViewById(R.id.txtTitle);
				views.descView = (TextView) rowView.findViewById(R.id.txtDesc);
				views.priceView = (TextView) rowView.findViewById(R.id.txtPrice);
				views.currencyView = (TextView) rowView.findViewById(R.id.txtCurrency);
				views.dayView = (TextView) rowView.findViewById(R.id.txtDay);
				// Storing the holder as the tag lets the else branch get every child view back
				// without searching the hierarchy again.
				rowView.setTag(views);
			} else {
				views = (TransRowHolder) rowView.getTag();
			}
			// childPosition and groupPosition are written on every bind because a recycled holder may still
			// carry the position of the row it showed before.
			views.childPosition = childPosition;
			views.groupPosition = groupPosition;
			LinearLayout llItemScroll = views.itemScrollLayout;
			LinearLayout llDataLoading = views.dataLoadingLayout;
			LinearLayout llIcon = views.iconLayout;
			LinearLayout llTopRowLine = views.topRowLineLayout;
			TextView txtTitle = views.titleView;
			ImageView ivIcon = views.iconView;
			TextView txtDesc = views.descView;
			TextView txtPrice = views.priceView;
			TextView txtCurrency = views.currencyView;
			TextView txtDay = views.dayView;
			
			// Positive ids are real transactions; zero or negative ids mark the placeholder row
			// handled in the else branch.
			if (trans.getId() > 0) {
				llItemScroll.setVisibility(View.VISIBLE);
				llDataLoading.setVisibility(View.GONE);
				llIcon.setVisibility(View.VISIBLE);
				
				String s = "";
				// These defaults apply to transfers and debt records, which keep the gray icon and
				// the neutral text color, and to any type the switch does not match.
				int icon = R.drawable.trans_gray_circle_icon;
				int txtColor = R.drawable.black_gray;
				
				TransactionType type = trans.getType();
				
				switch (type) {
					case Exp:
					case Inc:
					{
						IncomeExpenseTrans it = (IncomeExpenseTrans) trans;
						Category category = it.getCategory();
						if (category != null) {
							// The icon follows the category kind, while the amount color below
							// follows the transaction type, so the two are chosen independently.
							if (category.getKind() == CategoryKind.Exp) {
								icon = R.drawable.trans_red_circle_icon;
							} else {
								icon = R.drawable.trans_green_circle_icon;
							}
							s = AccountUtil.getCategoryFullName(category);
						} else {
							icon = R.drawable.trans_gray_circle_icon;
						}
						if (type == TransactionType.Exp) {
							txtColor = R.drawable.red_expend_text;
						} else {
							txtColor = R.drawable.green_income_text;
						}
						break;
					}
					case Transfer:
					{
						TransferTrans tt = (TransferTrans) trans;
						Account outAccount = tt.getOutAccount();
						Account inAccount = tt.getInAccount();
						if (outAccount != null && inAccount != null) {
							s = String.format(ctxt.getString(R.string.out_in), outAccount.getName(), inAccount.getName());
						}
						break;
					}
					case Borrow:
					case Loan:
					case Return:
					case Tackback:
					{
						DebtTransaction dt = (DebtTransaction) trans;
						Account outAccount = dt.getOutAccount();
						Account inAccount = dt.getInAccount();
						if (outAccount != null && inAccount != null) {
							// The debt kind picks the label placed between the two account names;
							// if either account is missing, the title stays empty.
							int accountType = 0;
							switch (type) {
							case Borrow:
								accountType = R.string.acct_borrow;
								break;
							case Loan:
								accountType = R.string.acct_loan;
								break;
							case Return:
								accountType = R.string.acct_return;
								break;
							case Tackback:
								accountType = R.string.acct_tackback;
								break;
							}
							s = String.format(ctxt.getString(R.string.out_in1), outAccount.getName(), ctxt.getString(accountType), inAccount.getName());
						}
						break;
					}
				}
				
				ivIcon.setImageResource(icon);
				txtTitle.setText(s);
				
				String dayLabel = "";
				String monthLabel = "";
				
				// split the date text into its month part and its day part
				if (date != null && date.length() > 0) {
					// Both markers come from string resources, so the split follows the localized
					// date pattern. With month marker M and day marker D, the text 3M15D gives
					// month index 1, so monthLabel is 3M and dayLabel is 15; without a month
					// marker, 15D gives dayLabel 15. A month marker at index 0 is treated as
					// absent.
					int month = date.indexOf(DateUtils.getString(R.string.month_desc));
					int day = date.indexOf(DateUtils.getString(R.string.day_desc));
					if (month > 0) {
						monthLabel = date.substring(0, month + 1);
						dayLabel = date.substring(month + 1, day);
					} else {
						dayLabel = date.substring(0, day);
					}
					
				}
				txtDay.setText(dayLabel);
				// IF THERE IS NO DAY RECORD BELONGS TO THIS SERIES OF RECORDS, THEN NO NEED TO SHOW DAY LABEL!
				if (dayLabel.length() == 0) {
					txtDay.setVisibility(View.GONE);
					
					// The padding is given in dip and converted to pixels for this device.
					llItemScroll.setPadding(
							DateUtils.dipToPx(ctxt, 15f),
							DateUtils.dipToPx(ctxt, 6f),
							DateUtils.dipToPx(ctxt, 10f),
							DateUtils.dipToPx(ctxt, 6f));
					
					// The parent is cast to LinearLayout, and the id check limits the background
					// change to the llItem container.
					LinearLayout llParent = (LinearLayout) llItemScroll.getParent(); 
					if (llParent.getId() == R.id.llItem) {
						llParent.setBackgroundResource(R.drawable.list_group_sub_item_click);
					}
				} else {
					// A recycled row that hid its day label shows it again, with the layout's
					// padding and no background.
					txtDay.setVisibility(View.VISIBLE);
					llItemScroll.setPadding(DateUtils.dipToPx(ctxt, 6f), 0, DateUtils.dipToPx(ctxt, 10f), 0);
					((View) llItemScroll.getParent()).setBackgroundResource(0);
				}
				
				String desc = trans.getMemo() == null ? "" : trans.getMemo();
				// The separator goes in only when there is both a month label and a non-blank
				// description. For example, month 3M with description Lunch gives 3M, separator,
				// Lunch; with no month label the result is the description alone.
				String dateDesc = String.format("%1$s%2$s%3$s",
						monthLabel,
						(monthLabel.length() > 0 && desc != null && desc.trim().length() > 0) ? " \u2022 " : "",
						desc
						);
				// An empty result hides the description line completely.
				if (dateDesc.length() > 0) {
					txtDesc.setText(dateDesc);
					txtDesc.setVisibility(View.VISIBLE);
				} else {
					txtDesc.setVisibility(View.GONE);
				}
				txtPrice.setTextColor(ctxt.getResources().getColor(txtColor));
				txtPrice.setText(DateUtils.formatAmount(trans.getAmount()));
				txtPrice.setVisibility(View.VISIBLE);

				// The currency label is shown only for a set currency id that differs from the
				// home currency, and it uses the same color as the amount.
				if (trans.getCurrencyId() > 0
						&& Currency.getHomeCurrency().getCurrencyId() != trans.getCurrencyId()) {
					txtCurrency.setVisibility(View.VISIBLE);
					txtCurrency.setTextColor(ctxt.getResources().getColor(txtColor));
					Currency currUnit = Currency.findById(trans.getCurrencyId());
					if (currUnit != null) {
						txtCurrency.setText(AccountUtil.wrapInParentheses(currUnit.getCurrencyName()));
					} else {
						txtCurrency.setText("");
					}
				} else {
					txtCurrency.setVisibility(View.GONE);
				}
				
				// The clickable state is set in both branches because the same recycled view may
				// switch between a real row and a placeholder.
				rowView.setClickable(false);
			} else {
				// The placeholder message lives in the tvNoData text inside the loading layout.
				TextView dataLoading = (TextView) llDataLoading.findViewById(R.id.tvNoData);
				if (trans.getId() == -1) {
					dataLoading.setText(R.string.no_data);
				} else {
					dataLoading.setText(R.string.loading_data);
				}
				llItemScroll.setVisibility(View.GONE);
				llDataLoading.setVisibility(View.VISIBLE);
				
				rowView.setClickable(true);
			}
		}
		return rowView;
	}
}
