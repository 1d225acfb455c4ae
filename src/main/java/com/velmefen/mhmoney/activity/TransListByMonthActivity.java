/*
 * Shows one month of transactions grouped by day in an expandable list, filtered to income, expense
 * or all records. loadGroups fetches the daily totals for currentDate's year and month under
 * recordType into groups2. getChildTransactions then fetches a group's transactions on demand,
 * using that summary's index and the same filter. A drop-down of radio buttons in the title bar
 * changes recordType and reloads the list, and the prev, next and date controls shift the month,
 * relabel the buttons and reload through onSyncChanged(SyncType.TRANS). Before initData runs, the
 * launcher step supplies typeIndex, timeMillis and offsetPending, which initData turns into the
 * starting filter and month.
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
import java.util.Calendar;
import java.util.Date;

public class TransListByMonthActivity extends TransGroupListActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Button typeButton;
	private Button prevButton;
	private Button nextButton;
	private TransListByMonthAdapter adapter;
	/**
	 * Current filter, where none means all records; the same value goes to both the totals query
	 * and the per-group query, so the groups and their children agree.
	 */
	private TransactionType recordType = TransactionType.none;
	private PopupWindow typePopup;
	/**
	 * True from an add tap until onActivityResult sees request code 1, so double taps open only
	 * one add screen.
	 */
	private boolean adding = false;
	private View tabBar;
	private long timeMillis;
	/**
	 * When true, initData starts one month earlier than the given time.
	 */
	private boolean offsetPending;
	/**
	 * Set by setTypeIndex; 1 selects income, 2 selects expense, and 0, -1 or any other value
	 * selects all records.
	 */
	private int typeIndex = 0;
	/**
	 * Radio button that is checked when the type drop-down is built.
	 */
	private int checkedId = 0;
	private Date prevMonth, nextMonth;
	private ArrayList groups2;

	private void updateDates() {
		dateButton.setText(DateFormat.format(
				getString(R.string.num_year_num_month_desc), currentDate));

		Calendar localCalendar = (Calendar) this.calendar.clone();
		// Field 2 is Calendar.MONTH. The clones keep this.calendar itself unchanged: a calendar on
		// March gives February and April labels.
		localCalendar.add(Calendar.MONTH, -1);
        prevMonth = localCalendar.getTime();
		Calendar localCalendar2 = (Calendar) this.calendar.clone();
		localCalendar2.add(Calendar.MONTH, 1);
        nextMonth = localCalendar2.getTime();

		prevButton.setText(DateFormat.format("MM" + getString(R.string.month_desc),
                prevMonth));
		nextButton.setText(DateFormat.format("MM" + getString(R.string.month_desc),
                nextMonth));
	}

	private void updateTypeButton() {
		// none and any other value share the all-records icon and label.
		switch (recordType) {
		case Inc:
			typeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.popicon_inc_sel, 0, 0, 0);
			typeButton.setText(R.string.income);
			break;
		case Exp:
			typeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.popicon_exp_sel, 0, 0, 0);
			typeButton.setText(R.string.expense);
			break;
		case none:
		default:
			typeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.popicon_allrecords_sel, 0, 0, 0);
			typeButton.setText(R.string.all_records);
		}
		typeButton.setCompoundDrawablePadding(8);
	}

	@Override
    protected final ArrayList getChildTransactions(int index) {
		// An index past the end returns null; for example, with 3 groups, index 3 yields no
		// children.
		if (index > groups2.size() - 1)
			return null;

		// The group's getIndex value narrows the query within currentDate's year and month, under
		// the current type filter.
		ArrayList localList = TransactionDao.getByDayAndType(currentDate
				.getYear(), currentDate.getMonth(),
				((MonthlySummary) this.groups2.get(index)).getIndex(), this.recordType);

		return localList;
	}

	public final void setTimeMillis(long paramLong) {
		this.timeMillis = paramLong;
	}

	public final void setOffsetPending(boolean paramBoolean) {
		this.offsetPending = paramBoolean;
	}

	public final void initData() {
		super.initData();

		// Runs before the switch and the timeMillis check below, which read typeIndex and
		// timeMillis.
		TransListLauncher.readIntentExtras(this);

		switch (this.typeIndex) {
		// Unknown indexes fall back to all records, the same as 0.
		case -1:
		default:
            this.recordType = TransactionType.none;
            this.checkedId = R.id.rdNone;
			break;
		case 0:
			this.recordType = TransactionType.none;
			this.checkedId = R.id.rdNone;
			break;
		case 1:
			this.recordType = TransactionType.Inc;
			this.checkedId = R.id.rdInc;
			break;
		case 2:
            this.recordType = TransactionType.Exp;
            this.checkedId = R.id.rdExp;
		}
		// Zero or a negative value keeps the calendar's existing time.
		if (this.timeMillis > 0L) {
			this.calendar.setTimeInMillis(this.timeMillis);
		}
        // With offsetPending true and timeMillis in May, addMonths receives -1 and the list opens
        // on April; otherwise it receives 0.
        this.addMonths(this.offsetPending ? -1 : 0);
	}

	/**
	 * Stores the type index only; it takes effect only if called before initData reads it.
	 */
	public final void setTypeIndex(int typeIndex) {
		this.typeIndex = typeIndex;
	}

	@Override
    protected final void loadGroups() {
		this.groups2 = MonthlyStats.getDailyTotals(this.currentDate.getYear(),
				this.currentDate.getMonth(), this.recordType);
		resetGroups(this.groups2);
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 1, used by both add paths, is handled. It clears the flag whatever the
		// resultCode, so a cancelled add still re-enables the button.
		switch (requestCode) {
		case 1:
			this.adding = false;
			break;
		}
	}

	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		// Closes the drop-down and restores the idle background before applying the choice.
		typePopup.dismiss();
		this.typeButton.setBackgroundResource(R.drawable.navbtn_drop_click);

        // An unrecognized id leaves recordType unchanged, but the list still reloads.
        if (id == R.id.rdNone) {
            this.recordType = TransactionType.none;
        }
		else if (id == R.id.rdInc) {
			this.recordType = TransactionType.Inc;
		}
		else if (id == R.id.rdExp) {
			this.recordType = TransactionType.Exp;
		}
		updateTypeButton();
		addMonths(0);

		onSyncChanged(SyncType.TRANS);
	}

	@Override
    public void onClick(View paramView) {
		int op = 0;
		int id = paramView.getId();

		if (id == R.id.nbBtnLeft) {
			goBack() ;
		}
		else if ((id != R.id.btnPrev)
				&& (id != R.id.btnNext)
				&& (id != R.id.btnDate)) {
            // id 1 is the type drop-down button added to the title bar
            if (id == 1) {
            // The same button toggles the drop-down, and its background shows the pressed look
            // only while the drop-down is open.
            if ((this.typePopup == null) || (!this.typePopup.isShowing())) {
                paramView.setBackgroundResource(R.drawable.navbtn_drop_pressed);
                this.typePopup = new DropdownMenu(this).createPopup(tabBar, typeButton);

                // Drops the menu to the bottom of the action bar, not just the button: for
                // example, a bar bottom of 96 and a button bottom of 80 shift it down by 16.
                int yoffset = navBar.getBottom() - typeButton.getBottom();
                this.typePopup.showAsDropDown(paramView, 0, yoffset);
            } else {
                this.typePopup.dismiss();
                paramView.setBackgroundResource(R.drawable.navbtn_drop_click);
            }
            }
            else if (id == R.id.nbBtnEdit) {
                Intent intent = new Intent(this, TransListByKeywordActivity.class);
                startActivity(intent);
            }
            else if (id == R.id.nbBtnAdd) { // add a record
                if (this.adding) {
                    return;
                }
                this.adding = true;

                Date today = new Date();
                boolean currentMonth = ((this.currentDate.getYear() == today.getYear()) && (this.currentDate.getMonth() == today.getMonth()));
                // Only the current month with no filter opens the plain add screen; every other
                // case builds a pre-typed transaction.
                if (currentMonth && (this.recordType == TransactionType.none)) {
                    Intent intent = TransTabLauncher.createIntent(this.activity, 0, 0);
                    this.activity.startActivityForResult(intent, 1);
                }
                else {
                    IncomeExpenseTrans trans = null;
                    if (this.recordType == TransactionType.Inc) {
                        trans = new IncomeExpenseTrans(CategoryKind.Inc);
                        // op is 1 for income and stays 0 for expense or no filter.
                        op = 1;
                    }
                    else { // recordType is Exp or none
                        trans = new IncomeExpenseTrans(CategoryKind.Exp);
                    }

                    // For a month other than today's, currentDate itself is moved to day 1 and
                    // used as the new record's date; in the current month the transaction keeps
                    // its own default date.
                    if ((this.currentDate.getYear() != today.getYear())
                            || (this.currentDate.getMonth() != today.getMonth())) {
                        this.currentDate.setDate(1);
                        trans.setDate(this.currentDate);
                    }
                    Intent intent = TransTabLauncher.createWithObject(this.activity, op, trans);
                    this.activity.startActivityForResult(intent, 1);
                }
            }
        }
        else {
            // prev gives -1, next gives +1, and the date control gives 0.
            if (id == R.id.btnPrev) {
                op = -1;
            }
            else if (id == R.id.btnNext) {
                op = 1;
            }

            if (id == R.id.btnDate) {
                // The date control first resets the calendar to baseDate and then shifts by 0.
                this.calendar.setTime(this.baseDate);
            }

            this.addMonths(op);

            // Labels are refreshed before the reload, so they match the new month.
            updateDates();
            onSyncChanged(SyncType.TRANS);
        }
	}

	@Override
    protected final void initViews() {
		super.initViews();

		// The title is cleared because the type button takes its place in the title layout.
		navBar.setTitle("");
		navBar.setButtonClickListener(this);

		LinearLayout titleBar = navBar.getTitleLayout();
		
		this.typeButton = new Button(this);
		// onClick identifies this button by id 1.
		this.typeButton.setId(1);
        this.typeButton.setTextAppearance(this, R.style.drop_btn) ;
		this.typeButton.setPadding(12, 0, 0, 0);
		this.typeButton.setGravity(Gravity.CENTER_VERTICAL);
        this.typeButton.setBackgroundResource(R.drawable.navbtn_drop_click) ;
        this.typeButton.setOnClickListener(this);

		// -2 is LayoutParams.WRAP_CONTENT; the same params with a 20 px left margin are reused for
		// the add button.
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(-2, -2);
		btnLayout.setMargins(20, 0, 0, 0);
		this.typeButton.setLayoutParams(btnLayout);

		updateTypeButton();
		titleBar.addView(this.typeButton);

        android.view.LayoutInflater newViewFactory = LayoutInflater.from(this);
        // Inflated without a parent and handed to DropdownMenu.createPopup each time the menu
        // opens.
        this.tabBar = (LinearLayout) newViewFactory.inflate(R.layout.wdgt_trans_list_by_month_tab_bar, null);

        RadioGroup radioGroup = (RadioGroup) this.tabBar.findViewById(R.id.rgTransTab);
        // The radio is checked before the listener is attached, so the initial selection does not
        // trigger onCheckedChanged.
        radioGroup.check(checkedId);
        radioGroup.setOnCheckedChangeListener(this);

        navBar.setMode(ActionMode.EDIT_AND_ADD);

        Button editButton = (Button) navBar.findViewById(R.id.nbBtnEdit);
        editButton.setText("");
        editButton.setBackgroundResource(R.drawable.navbtn_search_click);
        editButton.setOnClickListener(this);

        Button addButton = (Button) navBar.findViewById(R.id.nbBtnAdd);
        addButton.setText("");
        addButton.setBackgroundResource(R.drawable.navbtn_add_click);
        addButton.setLayoutParams(btnLayout);
        addButton.setOnClickListener(this);

        this.prevButton = (Button) findViewById(R.id.btnPrev);
		this.prevButton.setOnClickListener(this);
		this.nextButton = (Button) findViewById(R.id.btnNext);
		this.nextButton.setOnClickListener(this);
		this.dateButton = (Button) findViewById(R.id.btnDate);
		this.dateButton.setOnClickListener(this);

		// Must follow the button lookups, because updateDates writes to dateButton, prevButton and
		// nextButton.
		updateDates();
	}

	@Override
    protected final void createGroupAdapter() {
		// createAdapter returns this field, which stays null until this method has run.
		this.adapter = new TransListByMonthAdapter(this, this.groups2, this.groups);
        this.listView.setAdapter(this.adapter);
	}

	@Override
    protected final BaseExpandableListAdapter createAdapter() {
		return this.adapter;
	}

}
