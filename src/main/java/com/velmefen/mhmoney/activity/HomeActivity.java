/*
 * Home screen that shows this month's income, expense and balance as text and bar charts, plus
 * last month's and this year's totals, and sends taps to the sync, settings, transaction-edit and
 * statistics screens. initViews binds every view and registers this activity as the click
 * listener; onSyncChanged fills those views, so it relies on initViews having run first. Only a
 * TRANS sync change reloads the MonthlySummary fields from MonthlyStats and redraws. The
 * transEditing flag ties onClick to onActivityResult so that only one transaction editor is
 * launched at a time.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.MonthlySummary;
import com.velmefen.mhmoney.sync.MonthlyStats;
import com.velmefen.mhmoney.ui.BarChart;

import java.util.Calendar;
import java.util.Date;

public class HomeActivity extends MHActivity implements View.OnClickListener {
	private TextView monthLabel;
	private TextView incomeText;
	private TextView expenseText;
	private TextView balanceText;

	private MonthlySummary currentMonthSummary;
	private MonthlySummary prevMonthSummary;
	private MonthlySummary thisYearSummary;

	private BarChart incomeBarChart;
	private BarChart expenseBarChart;
	private BarChart balanceBarChart;

	private TextView prevMonthText;
	private TextView prevMonthIncomeText;
	private TextView prevMonthExpenseText;

	private TextView thisYearText;
	private TextView thisYearIncomeText;
	private TextView thisYearExpenseText;

	private LinearLayout currMonthIncLayout;
	private LinearLayout currMonthExpLayout;
	private LinearLayout currMonthBalLayout;
	private LinearLayout prevMonthStatLayout;
	private LinearLayout thisYearStatLayout;

	/**
	 * Set to true when the transaction editor is started with request code 1, and cleared in
	 * onActivityResult for any result code. Repeated taps on the edit button before the editor
	 * returns therefore start nothing.
	 */
	private boolean transEditing = false;

	/**
	 * Captured once when the activity object is created. The month label and the year passed to
	 * MonthlyStats.getYearTotal come from this value, not from the clock at sync time.
	 */
	private Date currentDate = new Date();

	@Override
	public final int getLayoutId() {
		return R.layout.act_home;
	}

	@Override
	public final void onSyncChanged(SyncType type) {
		// Only TRANS changes touch the screen; the other data types fall through to empty cases.
		switch (type) {
		case TRANS:
			dataLoaded = true;

			currentMonthSummary = MonthlyStats.getCurrentMonth();
			prevMonthSummary = MonthlyStats.getPreviousMonth();
			// Date.getYear() returns the calendar year minus 1900, and that value is what
			// getYearTotal receives.
			thisYearSummary = MonthlyStats.getYearTotal(currentDate.getYear());

			// update labels
			monthLabel.setText(DateFormat.format(getString(R.string.year_month_desc), currentDate));
			expenseText.setText(DateUtils.formatAmount(currentMonthSummary.getExpend()));
			incomeText.setText(DateUtils.formatAmount(currentMonthSummary.getIncome()));
			balanceText.setText(DateUtils.formatAmount(currentMonthSummary.getBalance()));

			// draw charts
			double max = currentMonthSummary.getIncome();
			if (currentMonthSummary.getExpend() > max) {
				max = currentMonthSummary.getExpend();
			}
			incomeBarChart.setValues(max, currentMonthSummary.getIncome(), 200, 9, R.drawable.green_income_bar);
			expenseBarChart.setValues(max, currentMonthSummary.getExpend(), 200, 9, R.drawable.red_expend_bar);
			// A negative balance is drawn as a zero-length bar; the text above still shows the
			// real negative amount.
			balanceBarChart.setValues(max,  currentMonthSummary.getBalance() < 0 ? 0 : currentMonthSummary.getBalance(), 200, 9, R.drawable.blue_balance_bar);
			// labels for summaries of this year & prev month
			Calendar calendar = Calendar.getInstance();
			thisYearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
			thisYearIncomeText.setText(DateUtils.formatAmount(thisYearSummary.getIncome()));
			thisYearExpenseText.setText(DateUtils.formatAmount(thisYearSummary.getExpend()));
			// Calendar.MONTH is zero-based and add() rolls the year back. For example, January (0)
			// minus one month becomes December (11), which is shown as 12.
			calendar.add(Calendar.MONTH, -1);
			prevMonthText.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
			prevMonthIncomeText.setText(DateUtils.formatAmount(prevMonthSummary.getIncome()));
			prevMonthExpenseText.setText(DateUtils.formatAmount(prevMonthSummary.getExpend()));
			break;
		case CATEGORY:
			break;
		case CURRENCY:
			break;
		case ACCOUNT:
			break;
		case TAG:
			break;
		case PERSONAL:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public final void initViews() {
		super.initViews();

		// The text title is cleared and replaced by an image view; -2 is
		// ViewGroup.LayoutParams.WRAP_CONTENT in both dimensions.
		navBar.setTitle("");
		ImageView view = new ImageView(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		view.setImageResource(R.drawable.index_title);
		navBar.setTitleView(view);

		navBar.setLeftButtonImage(R.drawable.navbtn_sync_click);
		navBar.setLeftListener(this);
		navBar.setRightButtonImage(R.drawable.navbtn_setting_click);
		navBar.setRightListener(this);

		((Button) findViewById(R.id.btnTransEdit)).setOnClickListener(this);

		monthLabel = (TextView) findViewById(R.id.tvCurrMonth);
		incomeText = (TextView) findViewById(R.id.tvPriceInc);
		expenseText = (TextView) findViewById(R.id.tvPriceExp);
		balanceText = (TextView) findViewById(R.id.tvPriceBal);

		incomeBarChart = (BarChart) findViewById(R.id.bcBarInc);
		expenseBarChart = (BarChart) findViewById(R.id.bcBarExp);
		balanceBarChart = (BarChart) findViewById(R.id.bcBarBal);

		prevMonthText = (TextView) findViewById(R.id.tvPrevMonth);
		prevMonthIncomeText = (TextView) findViewById(R.id.tvPrevMonthInc);
		prevMonthExpenseText = (TextView) findViewById(R.id.tvPrevMonthExp);
		thisYearText = (TextView) findViewById(R.id.tvThisYear);
		thisYearIncomeText = (TextView) findViewById(R.id.tvThisYearInc);
		thisYearExpenseText = (TextView) findViewById(R.id.tvThisYearExp);
		
		currMonthIncLayout = (LinearLayout) findViewById(R.id.llCurrMonthInc);
		currMonthExpLayout = (LinearLayout) findViewById(R.id.llCurrMonthExp);
		currMonthBalLayout = (LinearLayout) findViewById(R.id.llCurrMonthBal);
		prevMonthStatLayout = (LinearLayout) findViewById(R.id.llPrevMonthStat);
		thisYearStatLayout = (LinearLayout) findViewById(R.id.llThisYearStat);

		currMonthIncLayout.setOnClickListener(this);
		currMonthExpLayout.setOnClickListener(this);
		currMonthBalLayout.setOnClickListener(this);
		prevMonthStatLayout.setOnClickListener(this);
		thisYearStatLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 is the transaction editor started from onClick; every result code clears
		// the flag.
		case 1:
			switch (resultCode) {
			default:
				transEditing = false;
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nbBtnLeft:
			startActivity(new Intent(this, SyncAccountActivity.class));
			break;
		case R.id.nbBtnRight:
			startActivity(new Intent(activity, OptionListActivity.class));
			break;

		case R.id.btnTransEdit:
			// The flag is set before the launch, so a second click while the editor opens is
			// ignored.
			if (!transEditing) {
				transEditing = true;
				Intent it = TransTabLauncher.createIntent(activity, 0, 0);
				startActivityForResult(it, 1);
			}
			break;

		// Tab indices passed to TransListLauncher: 1 for income, 2 for expense, 0 for balance. The
		// previous-month row also uses tab 0 and is the only call that passes true.
		case R.id.llCurrMonthInc:
			TransListLauncher.startWithTab(this, 1, false);
			break;
		case R.id.llCurrMonthExp:
			TransListLauncher.startWithTab(this, 2, false);
			break;
		case R.id.llCurrMonthBal:
			TransListLauncher.startWithTab(this, 0, false);
			break;
		case R.id.llPrevMonthStat:
			TransListLauncher.startWithTab(this, 0, true);
			break;
		case R.id.llThisYearStat:
			TransListByYearLauncher.startByYear(this);
		}
	}
}
