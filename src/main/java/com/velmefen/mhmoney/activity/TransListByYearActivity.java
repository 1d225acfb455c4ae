/*
 * Shows one year of transactions grouped by month in an expandable list, and a dropdown narrows
 * the child rows to income, expense or all records. initData turns typeSelection, which
 * setTypeSelection stores, into filterType and the radio id to preselect, and initViews builds
 * the type button and radio group from those two values. loadGroups fills groups4 with the year's
 * monthly totals. createGroupAdapter and getChildTransactions both use filterType. Changing the
 * type or the year reloads through addYears and onSyncChanged, and the add button pre-fills a
 * transaction that matches the filter and the year.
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
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.MonthlySummary;
import com.velmefen.mhmoney.sync.MonthlyStats;
import com.velmefen.mhmoney.sync.TransactionDao;
import com.velmefen.mhmoney.ui.DropdownMenu;

import java.util.ArrayList;
import java.util.Date;

public class TransListByYearActivity extends TransGroupListActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	private PopupWindow typePopup;
	private View typeView;
	private TransByYearAdapter adapter;

	@Override
	protected final ArrayList getChildTransactions(int groupNo)
	{
		// Past the end of groups4 this gives null. The month query passes filterType, so the child
		// rows follow the dropdown while the groups come from the unfiltered monthly totals.
		return (groupNo > groups4.size() - 1 ? null : TransactionDao.getByMonthAndType(currentDate.getYear(), ((MonthlySummary) groups4.get(groupNo)).getMonth(), filterType));
	}

	/**
	 * 1 selects income, 2 selects expense, and any other value selects all records; initData reads
	 * it once.
	 */
	private int typeSelection = 0;
	private Date prevYearDate;
	private Date nextYearDate;
	private Button typeButton;
	private Button prevYearButton;
	private Button nextYearButton;
	private TransactionType filterType = TransactionType.none;

	/**
	 * Run after each year step in onClick and at the end of initViews, once all three year
	 * buttons exist.
	 */
	private void updateYearButtons()
	{
		dateButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), currentDate));
		prevYearDate = (Date) currentDate.clone();
		nextYearDate = (Date) currentDate.clone();
		prevYearDate.setYear(currentDate.getYear() - 1);
		nextYearDate.setYear(currentDate.getYear() + 1);
		prevYearButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), prevYearDate));
		nextYearButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), nextYearDate));
	}

	/**
	 * Read only in initViews; the onCheckedChanged parameter with the same name shadows it.
	 */
	private int checkedId = 0;

	@Override
	public final void initData()
	{
		super.initData();
		// Runs before the switch below, which reads typeSelection.
		TransListByYearLauncher.applyTab(this);
		switch (typeSelection)
		{
			case 1:
				filterType = TransactionType.Inc;
				checkedId = R.id.rdInc;
				break;
			case 2:
				filterType = TransactionType.Exp;
				checkedId = R.id.rdExp;
				break;
			default:
				filterType = TransactionType.none;
				checkedId = R.id.rdNone;
		}
		addYears(0);
	}

	/**
	 * Only stores the value; it takes effect when initData maps it to filterType.
	 */
	public final void setTypeSelection(int typeSelection)
	{
		this.typeSelection = typeSelection;
	}

	private ArrayList groups4;

	@Override
	protected final void loadGroups()
	{
		groups4 = MonthlyStats.getMonthlyTotals(currentDate.getYear());
		this.resetGroups(groups4);
	}

	// Initialize widgets on the action bar
	@Override
	protected final void initViews()
	{
		super.initViews();
		navBar.setTitle("");
		navBar.setLeftListener(this);

		LinearLayout lLayout = navBar.getLeftLayout();
		typeButton = new Button(this);
		// onClick finds this button by the literal id 1, so no other view handled there may use
		// that id.
		typeButton.setId(1);
		typeButton.setTextAppearance(this, R.style.drop_btn);
		typeButton.setPadding(12, 0, 0, 0);
		typeButton.setGravity(Gravity.CENTER_VERTICAL);
		typeButton.setBackgroundResource(R.drawable.navbtn_drop_click);
		typeButton.setOnClickListener(this);
		// addBtn later gets this same instance, so both buttons share the 20px left margin, and
		// any later edit to it changes both.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(20, 0, 0, 0);
		typeButton.setLayoutParams(layoutParams);
		updateTypeButton();
		lLayout.addView(typeButton);

		typeView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.wdgt_trans_list_by_month_tab_bar, null);
		RadioGroup rgTransTab = (RadioGroup) typeView.findViewById(R.id.rgTransTab);
		// check is called before the listener is attached, so preselecting does not fire
		// onCheckedChanged, which would dismiss a typePopup that is still null.
		rgTransTab.check(checkedId);
		rgTransTab.setOnCheckedChangeListener(this);

		navBar.setMode(ActionMode.EDIT_AND_ADD);

		Button searchButton = (Button) navBar.findViewById(R.id.nbBtnEdit);
		searchButton.setText("");
		searchButton.setBackgroundResource(R.drawable.navbtn_search_click);
		searchButton.setOnClickListener(this);

		// Add button
		Button addBtn = (Button) navBar.findViewById(R.id.nbBtnAdd);
		addBtn.setText("");
		addBtn.setBackgroundResource(R.drawable.navbtn_add_click);
		addBtn.setLayoutParams(layoutParams);
		addBtn.setOnClickListener(this);

		prevYearButton = ((Button) findViewById(R.id.btnPrev));
		prevYearButton.setOnClickListener(this);

		nextYearButton = ((Button) findViewById(R.id.btnNext));
		nextYearButton.setOnClickListener(this);

		dateButton = ((Button) findViewById(R.id.btnDate));
		dateButton.setOnClickListener(this);
		updateYearButtons();
	}

	/**
	 * Sets the type button's icon and text for filterType; none takes the default branch.
	 */
	private void updateTypeButton()
	{
		switch (filterType)
		{
			case Inc:
			{
				typeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_inc_sel, 0, 0, 0);
				typeButton.setText(R.string.income);
			}
			break;

			case Exp:
			{
				typeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_exp_sel, 0, 0, 0);
				typeButton.setText(R.string.expense);
			}
			break;

			default:
			{
				typeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_allrecords_sel, 0, 0, 0);
				typeButton.setText(R.string.all_records);
			}
			break;
		}
		typeButton.setCompoundDrawablePadding(8);
	}


	@Override
	protected final void createGroupAdapter()
	{
		// The adapter keeps the filterType passed here, and it only sees a new filter when this
		// method runs again.
		adapter = new TransByYearAdapter(this, filterType, groups4, groups);
		listView.setAdapter(adapter);
	}

	@Override
	protected final BaseExpandableListAdapter createAdapter()
	{
		return adapter;
	}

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
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// An unknown radio id leaves filterType unchanged, but the relabel and reload still run.
		typePopup.dismiss();
		typeButton.setBackgroundResource(R.drawable.navbtn_drop_click);
		if (checkedId == R.id.rdNone)
		{
			filterType = TransactionType.none;
		} else if (checkedId == R.id.rdInc)
		{
			filterType = TransactionType.Inc;
		} else if (checkedId == R.id.rdExp)
		{
			filterType = TransactionType.Exp;
		}
		updateTypeButton();
		addYears(0);
		onSyncChanged(SyncType.TRANS);
	}

	@Override
	public void onClick(View view)
	{
		int btnId = view.getId();
		if (btnId == R.id.nbBtnLeft)
			goBack();
		else if (btnId == R.id.btnPrev || btnId == R.id.btnNext || btnId == R.id.btnDate)
		{
			// delta is +1 for next and -1 for prev. It is 0 for btnDate, which resets the calendar
			// to baseDate. The year labels are updated straight away instead of after the reload.
			int delta = 1;
			if (btnId == R.id.btnPrev)
				delta = - 1;
			else if (btnId != R.id.btnNext) delta = 0;
			if (btnId == R.id.btnDate) calendar.setTime(baseDate);
			addYears(delta);
			updateYearButtons();
			onSyncChanged(SyncType.TRANS);
		} else if (btnId == 1)
		{
			// The type drop-down button created in initViews
			if (typePopup != null && typePopup.isShowing())
			{
				typePopup.dismiss();
				view.setBackgroundResource(R.drawable.navbtn_drop_click);
			} else
			{
				view.setBackgroundResource(R.drawable.navbtn_drop_pressed);
				typePopup = new DropdownMenu(this).createPopup(typeView, typeButton);
				typePopup.showAsDropDown(view, 0, navBar.getBottom() - typeButton.getBottom());
			}
		} else if (btnId == R.id.nbBtnEdit)
			startActivity(new Intent(this, TransListByKeywordActivity.class));
		else if (btnId == R.id.nbBtnAdd)
		{
			if (addPending)
				return;
			addPending = true;
			Date now = new Date();
			// Only today's year with no filter opens the plain add screen. Otherwise an Inc filter
			// gives an income on page 1, and Exp or none gives an expense on page 0. For example,
			// Exp in today's year gives an expense with no date set. In any other year,
			// currentDate also moves to 1 January and becomes the date.
			if (currentDate.getYear() == now.getYear() && filterType == TransactionType.none)
				activity.startActivityForResult(TransTabLauncher.createIntent(activity, 0, 0), 1);
			else
			{
				IncomeExpenseTrans t;
				int pageIndex;
				if (filterType == TransactionType.Inc)
				{
					t = new IncomeExpenseTrans(CategoryKind.Inc);
					pageIndex = 1;
				} else
				{
					t = new IncomeExpenseTrans(CategoryKind.Exp);
					pageIndex = 0;
				}
				if (currentDate.getYear() != now.getYear())
				{
					currentDate.setMonth(0);
					currentDate.setDate(1);
					t.setDate(currentDate);
				}
				activity.startActivityForResult(TransTabLauncher.createWithObject(activity, pageIndex, t), 1);
			}
		}
	}
}
