/*
 * Feeds an expandable list from the activity's items list. Each top-level item is a group, and its
 * kind decides both its child list and the layouts used to draw it. The kinds are notifications,
 * reminders, budget, securities or open-fund account, and asset account type. getChildList maps a
 * group to its children, and getChild and getChildrenCount both go through it, so a new group kind
 * must be added there and in both view builders. The adapter holds no data of its own: every call
 * reads activity.items and activity.assetMap. getGroupView also writes the header's views back
 * into fields of the activity.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.database.BudgetStatus;
import com.velmefen.mhmoney.todayFinancial.AccountItem;
import com.velmefen.mhmoney.todayFinancial.BudgetCategory;
import com.velmefen.mhmoney.todayFinancial.BudgetGroup;
import com.velmefen.mhmoney.todayFinancial.InvestmentAccount;
import com.velmefen.mhmoney.todayFinancial.MessageRecord;
import com.velmefen.mhmoney.todayFinancial.NotificationGroup;
import com.velmefen.mhmoney.todayFinancial.OpenfundAccount;
import com.velmefen.mhmoney.todayFinancial.ReminderGroup;
import com.velmefen.mhmoney.todayFinancial.SecuritiesAccount;
import com.velmefen.mhmoney.todayFinancial.SecurityHolding;
import com.velmefen.mhmoney.ui.BarChart;

import java.util.ArrayList;
import java.util.Date;

final class MessageListAdapter extends BaseExpandableListAdapter {
	Context context;
	LayoutInflater inflater;

	/**
	 * activity must be the one whose items and assetMap back the list. The inflater is taken from
	 * context once and reused for every row and header.
	 */
	MessageListAdapter(final MessageListActivity activity, final Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null date shows as the fixed text 0001-01-01 and never reaches DateUtils.format.
	 */
	private static String formatDate(final Date date){
		if (date == null)
			return "0001-01-01";
		else
			return DateUtils.format("yyyy-MM-dd", date);
	}

	// Children of a group depend on the kind of group
	ArrayList getChildList(int groupPosition){
		// Unknown group kinds give null. Asset groups keep no children of their own: their list is
		// looked up in activity.assetMap by the group object, so a missing map entry also gives
		// null.
		Object obj = activity.items.get(groupPosition);
		if (obj instanceof NotificationGroup) return ((NotificationGroup) obj).getReminders();
		if (obj instanceof ReminderGroup) return ((ReminderGroup) obj).getReminders();
		if (obj instanceof BudgetGroup) return ((BudgetGroup) obj).getCategories();
		if (obj instanceof SecuritiesAccount) return ((SecuritiesAccount) obj).getHoldings();
		if (obj instanceof OpenfundAccount) return ((OpenfundAccount) obj).getHoldings();
		if (obj instanceof AccountType) return (ArrayList) activity.assetMap.get(obj);
		return null;
	}

	public final Object getChild(final int groupPosition, final int childPosition) {
		final ArrayList list = getChildList(groupPosition);
		// A missing or empty list yields null instead of an index error; a non-empty list still
		// needs childPosition in range.
		if (list == null || list.size() <= 0) return null;
		return list.get(childPosition);
	}

	public final long getChildId(final int groupPosition, final int childPosition) {
		// Ids are plain positions, which agrees with hasStableIds returning false.
		return (long) childPosition;
	}

	public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View view, final ViewGroup parent) {
		// convertView is never reused: every call inflates a new layout chosen by the group's kind
		// and casts the child to that kind's type.
		final Object obj = getGroup(groupPosition);
		if (obj != null) {
			if (obj instanceof NotificationGroup) {
				final MessageRecord messageRecord = (MessageRecord) getChild(groupPosition, childPosition);
				if (messageRecord != null) {
					view = this.inflater.inflate(R.layout.wdgt_message_remind_velmefen_items_list, null);
					view.setId(messageRecord.getMessageId());
					((TextView) view.findViewById(R.id.txt_velmefen_remind)).setText((messageRecord.getContent()));
					((TextView) view.findViewById(R.id.txt_velmefen_time)).setText(MessageListAdapter.formatDate(messageRecord.getDateTime()));
				}
			} else if (obj instanceof ReminderGroup) {
				final MessageRecord messageRecord = (MessageRecord) getChild(groupPosition, childPosition);
				if (messageRecord != null) {
					view = this.inflater.inflate(R.layout.wdgt_message_remind_today_items_list, null);
					((TextView) view.findViewById(R.id.txt_remind_today)).setText(messageRecord.getContent());
				}
			} else if (obj instanceof BudgetGroup) {
				final BudgetCategory budgetCategory = (BudgetCategory) this.getChild(groupPosition, childPosition);
				if (budgetCategory != null) {
					view = this.inflater.inflate(R.layout.wdgt_message_remind_monthbudget_items_list, null);
					((TextView) view.findViewById(R.id.txt_remind_monthbudgettitle)).setText((budgetCategory.getName()));
					final TextView budgetAmountView = (TextView) view.findViewById(R.id.txt_remind_monthbudgetprice);
					final TextView actualAmountView = (TextView) view.findViewById(R.id.txt_remind_monthbudgetpriceact);
					final TextView balanceView = (TextView) view.findViewById(R.id.txt_remind_yuee);
					final BarChart barChart = (BarChart) view.findViewById(R.id.bc_remind_monthbudget);
					// Bar colour starts as green and becomes red when the category is Over or
					// yellow when it is Warning.
					int resource = R.drawable.green_income_bar;
					if (budgetCategory.getStatus().equals(BudgetStatus.Over)) {
						resource = R.drawable.red_expend_bar;
					} else if (budgetCategory.getStatus().equals(BudgetStatus.Warning)) {
						resource = R.drawable.yellow_alert_bar;
					}
					// The bar gets the budget first and the spent amount second; 120 and 10 are
					// passed as given to BarChart.setValues along with the chosen drawable.
					barChart.setValues(budgetCategory.getBudgetAmount(), budgetCategory.getCategoryAmount(), 120, 10, resource);
					budgetAmountView.setText(MessageListActivity.formatMoney(budgetCategory.getBudgetAmount()));
					actualAmountView.setText(MessageListActivity.formatMoney(budgetCategory.getCategoryAmount()));
					balanceView.setText(MessageListActivity.formatMoney(budgetCategory.getBalance()));
				}
			} else if (obj instanceof InvestmentAccount) {
				final SecurityHolding securityHolding = (SecurityHolding) this.getChild(groupPosition, childPosition);
				if (securityHolding != null) {
					view = this.inflater.inflate(R.layout.wdgt_message_remind_mystock_items_list, null);
					((TextView) view.findViewById(R.id.txt_remind_tocktitle)).setText(String.format("%s%s", securityHolding.getCode(), securityHolding.getName()));
					// InvestmentAccount groups cover both securities and open funds. Open funds
					// keep the full formatted quantity and format cost and price with
					// formatFourDecimals; other holdings use formatMoney.
					final boolean isOpenfund = obj instanceof OpenfundAccount;
					final TextView marketValueView = (TextView) view.findViewById(R.id.txt_remind_yuee);
					marketValueView.setText(MessageListActivity.formatMoney(securityHolding.getMarketValue()));
					final TextView quantityView = (TextView) view.findViewById(R.id.txt_remind_ccsl);
					final TextView averageCostView = (TextView) view.findViewById(R.id.txt_remind_cbj);
					final TextView priceView = (TextView) view.findViewById(R.id.txt_remind_zxj);
					final TextView profitView = (TextView) view.findViewById(R.id.txt_remind_fdyk);
					final String quantity = DateUtils.formatAmount(securityHolding.getQuantity());
					String quantityText;
					if (!isOpenfund) {
						// For securities the quantity is cut at its first dot. For example, if
						// DateUtils.formatAmount gives 300.00, the row shows 300.
						quantityText = quantity.substring(0, quantity.indexOf("."));
					} else {
						quantityText = quantity;
					}
					quantityView.setText(quantityText);
					String averageCost;
					if (isOpenfund) {
						averageCost = MessageListActivity.formatFourDecimals(securityHolding.getAverageCost());
					} else {
						averageCost = MessageListActivity.formatMoney(securityHolding.getAverageCost());
					}
					averageCostView.setText(averageCost);
					String price;
					if (isOpenfund) {
						price = MessageListActivity.formatFourDecimals(securityHolding.getPrice());
					} else {
						price = MessageListActivity.formatMoney(securityHolding.getPrice());
					}
					priceView.setText(price);
					// Profit is shown without its sign, and the colour carries the sign instead:
					// green for zero or more, red for a loss.
					profitView.setText(MessageListActivity.formatMoney(Math.abs(securityHolding.getProfit())));
					profitView.setTextColor(DateUtils.getColor(securityHolding.getProfit() >= 0.0 ? R.drawable.green_income_text : R.drawable.red_expend_text));
				}
			} else if (obj instanceof AccountType) {
				final AccountItem accountItem = (AccountItem) getChild(groupPosition, childPosition);
				if (accountItem != null) {
					view = inflater.inflate(R.layout.wdgt_message_remind_assets_items_list, null);
					((TextView) view.findViewById(R.id.txtAcctName)).setText(accountItem.getName());
					((TextView) view.findViewById(R.id.txtCurrEnName)).setText(accountItem.getCurrency().getAbbreviation());
					((TextView) view.findViewById(R.id.txtPrice)).setText(MessageListActivity.formatMoney(accountItem.getBalance()));
				}
			}
			((LinearLayout) view.findViewById(R.id.llTopRowLine)).setVisibility(View.GONE);
		} else {
			// A null group yields a null view.
			view = null;
		}
		return view;
	}

	public final int getChildrenCount(final int groupPosition) {
		final ArrayList list = getChildList(groupPosition);
		// A missing list counts as zero children, matching what getChild treats as empty.
		if (list == null || list.size() <= 0) return 0;
		return list.size();
	}

	public final Object getGroup(final int groupPosition) {
		// Groups come straight from the activity's items list, so a change to that list shows on
		// the next refresh.
		return this.activity.items.get(groupPosition);
	}

	public final int getGroupCount() {
		return this.activity.items.size();
	}

	public final long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup parent) {
		final Object group = this.getGroup(groupPosition);
		if (group != null) {
			// The header is inflated fresh each time. Its time text, right-hand layout, subtitle
			// and expand check box are stored into activity fields, so those fields always point
			// at the most recently built header.
			view = this.inflater.inflate(R.layout.wdgt_message_grouphead_group_item, null);
			final TextView titleView = (TextView) view.findViewById(R.id.txt_HaderGroupTitle);
			this.activity.headerTimeText = (TextView) view.findViewById(R.id.txt_HeaderGroupTime);
			this.activity.headerRightLayout = (LinearLayout) view.findViewById(R.id.ll_HeaderGroupRight);
			this.activity.subtitleText = (TextView) view.findViewById(R.id.txt_HeaderGroupRightText);
			final TextView rightPriceView = (TextView) view.findViewById(R.id.txt_HeaderGroupRightPrice);
			this.activity.checkBox = (CheckBox) view.findViewById(R.id.cb_Expend);
			if (group instanceof NotificationGroup) {
				titleView.setText(R.string.velmefen_remind);
			} else if (group instanceof ReminderGroup) {
				final ReminderGroup reminderGroup = (ReminderGroup) group;
				// Reminder headers show month and day with the pattern MM月dd日 and hide the price
				// text.
				titleView.setText(DateUtils.format("MM月dd日", reminderGroup.getDate()));
				this.activity.subtitleText.setText(reminderGroup.getSubtitle());
				rightPriceView.setVisibility(View.GONE);
			} else if (group instanceof BudgetGroup) {
				final BudgetGroup budgetGroup = (BudgetGroup) group;
				if (budgetGroup != null) {
					titleView.setText(budgetGroup.getName());
					this.activity.headerTimeText.setVisibility(View.GONE);
					this.activity.subtitleText.setVisibility(View.GONE);
					rightPriceView.setVisibility(View.GONE);
				}
			} else if (group instanceof InvestmentAccount) {
				final InvestmentAccount investmentAccount = (InvestmentAccount) group;
				if (investmentAccount != null) {
					titleView.setText(investmentAccount.getAccountName());
					// The investment header shows the upload date through formatDate and the
					// absolute total market value, so a negative total appears positive.
					this.activity.headerTimeText.setText("上传日期" + MessageListAdapter.formatDate(investmentAccount.getDate()));
					this.activity.subtitleText.setText("汇总市值：");
					final double totalMarketValue = investmentAccount.getTotalMarketValue();
					rightPriceView.setText(MessageListActivity.formatMoney(Math.abs(totalMarketValue)));
				}
			} else if (group instanceof AccountType) {
				final AccountType accountType = (AccountType) group;
				if (accountType != null) {
					titleView.setText(accountType.getLabel());
					this.activity.headerTimeText.setVisibility(View.GONE);
					this.activity.subtitleText.setVisibility(View.GONE);
					rightPriceView.setVisibility(View.GONE);
				}
			}
			// The check box is checked while the group is collapsed and cleared while it is
			// expanded.
			this.activity.checkBox.setChecked(!isExpanded);
		} else {
			view = null;
		}
		return view;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}
	
	final MessageListActivity activity;
}
