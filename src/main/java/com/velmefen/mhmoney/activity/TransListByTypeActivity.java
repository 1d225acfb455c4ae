/*
 * Shows one year of transactions as an expandable list whose groups are months (the default YEAR
 * mode), accounts or income/expense categories. The filter button in the nav bar opens a dropdown
 * holding a radio group, and a pick there sets displayMode, relabels the button and reloads
 * through addYears(0) and onSyncChanged. The hooks loadGroups, createGroupAdapter, createAdapter
 * and getChildTransactions all switch on displayMode, so a mode's group list, its adapter and its
 * child query must stay in step. The prev/next year buttons work under a loading flag that only
 * onDataRefreshed clears.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.velmefen.common.ui.ActionMode;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.AccountBalance;
import com.velmefen.mhmoney.model.CategoryGroup;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.MonthlySummary;
import com.velmefen.mhmoney.sync.MonthlyStats;
import com.velmefen.mhmoney.sync.TransactionDao;
import com.velmefen.mhmoney.ui.DropdownMenu;

import java.util.ArrayList;
import java.util.Date;

public class TransListByTypeActivity extends TransGroupListActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	/**
	 * Rebuilt on every open around the one filterView; onCheckedChanged dismisses it with no null
	 * check, since the radio group is only shown inside this popup.
	 */
	private PopupWindow filterPopup;
	private View filterView;
	private IncExpCategoryAdapter categoryAdapter;
	private TransByYearAdapter dateAdapter;
	private TransListByAccountAdapter accountAdapter;

	@Override
	protected final ArrayList getChildTransactions(int groupNo)
	{
		// An index past the end of the active mode's list returns null instead of running a query.
		// For example, with 12 month groups, groupNo 11 loads that month and groupNo 12 gives
		// null. Each branch reads only the list that loadGroups filled for the same mode.
		return switch (displayMode)
		{
			case ACCOUNT:
				yield groupNo <= accountGroups.size() - 1 ? TransactionDao.getByYear(((AccountBalance) accountGroups.get(groupNo)).getId(), currentDate.getYear()) : null;
			case CATEGORY:
				yield groupNo <= categoryGroups.size() - 1 ? TransactionDao.getByYearMonth(((CategoryGroup) categoryGroups.get(groupNo)).getCategory().getId(), currentDate.getYear(), - 1) : null;
			default:
				yield groupNo <= dateGroups.size() - 1 ? TransactionDao.getByMonth(currentDate.getYear(), ((MonthlySummary) dateGroups.get(groupNo)).getMonth()) : null;
		};
	}

	private Date prevYearDate;
	private Date nextYearDate;
	private Button filterButton;
	private Button prevYearButton;
	private Button nextYearButton;

	/**
	 * Sets the filter button's icon and text for displayMode, with YEAR taking the default branch.
	 * It runs in initViews after filterButton is found, and again after each mode change.
	 */
	private void updateFilterButton()
	{
		switch (displayMode)
		{
			case ACCOUNT:
			{
				filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_account_sel, 0, 0, 0);
				filterButton.setText(R.string.account);
			}
			break;

			case CATEGORY:
			{
				filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_incexp_sel, 0, 0, 0);
				filterButton.setText(R.string.inc_and_exp_item);
			}
			break;

			default:
			{
				filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_date_sel, 0, 0, 0);
				filterButton.setText(R.string.date);
			}
		}
		filterButton.setCompoundDrawablePadding(8);
	}

	@Override
	public final void initData()
	{
		super.initData();
		dataLoaded = true;
		addYears(0);
	}

	// Initialize widgets on the action bar
	@Override
	protected final void initViews()
	{
		super.initViews();
		navBar.setTitle("");

		filterButton = (Button) navBar.findViewById(R.id.nbBtnLeft);
		filterButton.setTextAppearance(this, R.style.drop_btn);
		filterButton.setPadding(12, 0, 0, 0);
		filterButton.setGravity(Gravity.CENTER_VERTICAL);
		filterButton.setBackgroundResource(R.drawable.navbtn_drop_click);
		filterButton.setOnClickListener(this);
		updateFilterButton();

		navBar.setMode(ActionMode.EDIT_AND_ADD);

		Button btnSearch = (Button) navBar.findViewById(R.id.nbBtnEdit);
		btnSearch.setText("");
		btnSearch.setBackgroundResource(R.drawable.navbtn_search_click);
		btnSearch.setOnClickListener(this);

		// Add button
		Button addBtn = (Button) navBar.findViewById(R.id.nbBtnAdd);
		addBtn.setText("");
		addBtn.setBackgroundResource(R.drawable.navbtn_add_click);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(20, 0, 0, 0);
		addBtn.setLayoutParams(layoutParams);
		addBtn.setOnClickListener(this);

		prevYearButton = ((Button) findViewById(R.id.btnPrev));
		prevYearButton.setOnClickListener(this);

		nextYearButton = ((Button) findViewById(R.id.btnNext));
		nextYearButton.setOnClickListener(this);

		dateButton = ((Button) findViewById(R.id.btnDate));
		dateButton.setOnClickListener(this);
		updateYearButtons();

		// Inflated once with no parent and reused by every popup, so the radio group keeps its
		// last choice between openings.
		filterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.wdgt_trans_list_tab_bar, null);
		((RadioGroup) filterView.findViewById(R.id.rgTransTab)).setOnCheckedChangeListener(this);
	}

	private void updateYearButtons()
	{
		// The clones keep currentDate unchanged while each copy has its year shifted. A
		// currentDate in year N labels the buttons N-1, N and N+1.
		dateButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), currentDate));
		prevYearDate = (Date) currentDate.clone();
		nextYearDate = (Date) currentDate.clone();
		prevYearDate.setYear(currentDate.getYear() - 1);
		nextYearDate.setYear(currentDate.getYear() + 1);
		prevYearButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), prevYearDate));
		nextYearButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), nextYearDate));
	}


	/**
	 * Stores the new adapter in the field for its mode so that createAdapter returns that same
	 * instance.
	 */
	@Override
	protected final void createGroupAdapter()
	{
		switch (displayMode)
		{
			case ACCOUNT:
			{
				accountAdapter = new TransListByAccountAdapter(this, accountGroups, groups);
				listView.setAdapter(accountAdapter);
			}
			break;

			case CATEGORY:
			{
				categoryAdapter = new IncExpCategoryAdapter(this, categoryGroups, groups);
				listView.setAdapter(categoryAdapter);
			}
			break;

			default:
			{
				dateAdapter = new TransByYearAdapter(this, dateGroups, groups);
				listView.setAdapter(dateAdapter);
			}
		}
	}

	@Override
	protected final BaseExpandableListAdapter createAdapter()
	{
		return (switch (displayMode)
		{
			case ACCOUNT:
				yield accountAdapter;
			case CATEGORY:
				yield categoryAdapter;
			default:
				yield dateAdapter;
		});
	}

	private ArrayList dateGroups;
	private ArrayList accountGroups;
	private ArrayList categoryGroups;

	@Override
	protected final void loadGroups()
	{
		// Only the active mode's list is reloaded for the year and passed to resetGroups, so the
		// other modes keep their last lists. ACCOUNT mode fills its list from getAccountTotals,
		// and getChildTransactions casts those elements to AccountBalance.
		switch (displayMode)
		{
			case ACCOUNT:
				accountGroups = MonthlyStats.getAccountTotals(currentDate.getYear());
				this.resetGroups(accountGroups);
				break;
			case CATEGORY:
				categoryGroups = MonthlyStats.getYearlyShares(currentDate.getYear());
				this.resetGroups(categoryGroups);
				break;
			default:
				dateGroups = MonthlyStats.getMonthlyTotals(currentDate.getYear());
				this.resetGroups(dateGroups);
				break;
		}
	}

	@Override
	protected final void scrollToCurrentMonth()
	{
		// Scrolls only in YEAR mode while today's year is shown. The position is the first group's
		// month minus today's month: a first group of month 11 with today's month 8 gives 3.
		if (displayMode == ListMode.YEAR && currentDate.getYear() == new Date().getYear())
		{
			scrollPosition = ((MonthlySummary) dateGroups.get(0)).getMonth() - new Date().getMonth();
			scrollToPosition(scrollPosition);
		}
	}

	private ListMode displayMode = ListMode.YEAR;
	/**
	 * Set when an add screen is launched and cleared only when request code 1 comes back, so
	 * repeated taps open just one screen.
	 */
	private boolean addPending = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 1:
				addPending = false;
				break;
			default:
				break;
		}
	}

	@Override
	public final void onDataRefreshed()
	{
		// Clears the flag that the prev/next handler sets and relabels the year buttons. The click
		// handler does not relabel them itself.
		loading = false;
		updateYearButtons();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// An id that matches none of the three radios leaves displayMode as it was, but the
		// relabel and reload still run.
		filterPopup.dismiss();
		filterButton.setBackgroundResource(R.drawable.navbtn_drop_click);
		if (checkedId == R.id.rdDate)
			displayMode = ListMode.YEAR;
		else if (checkedId == R.id.rdAccount)
			displayMode = ListMode.ACCOUNT;
		else if (checkedId == R.id.rdCategory) displayMode = ListMode.CATEGORY;
		updateFilterButton();
		addYears(0);
		onSyncChanged(SyncType.TRANS);
	}

	@Override
	public void onClick(View view)
	{
		int btnId = view.getId();
		if (btnId == R.id.nbBtnLeft)
		{
			if (filterPopup != null && filterPopup.isShowing())
			{
				filterPopup.dismiss();
				view.setBackgroundResource(R.drawable.navbtn_drop_click);
			} else
			{
				view.setBackgroundResource(R.drawable.navbtn_drop_pressed);
				filterPopup = new DropdownMenu(this).createPopup(filterView, filterButton);
				filterPopup.showAsDropDown(view, 0, navBar.getBottom() - filterButton.getBottom());
			}
		} else if (btnId == R.id.btnPrev || btnId == R.id.btnNext || btnId == R.id.btnDate)
		{
			// Taps during a load are dropped until onDataRefreshed resets loading.
			if (loading)
				return;
			loading = true;
			// delta is +1 for next and -1 for prev. It is 0 for btnDate, which first sets
			// the calendar back to baseDate.
			int delta = 1;
			if (btnId == R.id.btnPrev)
				delta = - 1;
			else if (btnId != R.id.btnNext) delta = 0;
			if (btnId == R.id.btnDate) calendar.setTime(baseDate);
			addYears(delta);
			onSyncChanged(SyncType.TRANS);
		} else if (btnId == R.id.nbBtnEdit)
			startActivity(new Intent(this, TransListByKeywordActivity.class));
		else if (btnId == R.id.nbBtnAdd)
		{
			if (addPending)
				return;
			addPending = true;
			// For a year other than today's, currentDate itself is moved to 1 January and given to
			// a new expense, so the add screen opens inside the shown year. Otherwise the screen
			// opens with its defaults.
			if (currentDate.getYear() != new Date().getYear())
			{
				currentDate.setMonth(0);
				currentDate.setDate(1);
				IncomeExpenseTrans t = new IncomeExpenseTrans(CategoryKind.Exp);
				t.setDate(currentDate);
				activity.startActivityForResult(TransTabLauncher.createWithObject(activity, 0, t), 1);
			} else
				activity.startActivityForResult(TransTabLauncher.createIntent(activity, 0, 0), 1);
		}
	}
}
