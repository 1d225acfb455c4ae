/*
 * Lists one account's transactions for a single year as a flat list, with prev/next buttons to
 * step the year and search and add buttons in the nav bar. The account comes from the acctid and
 * acctname intent extras, and loadMore queries that account for currentDate's year.
 * currentDate is taken from the calendar field by shiftYear. onSyncChanged with TRANS reloads the
 * rows, rebuilds the adapter, refreshes the summary and relabels the year buttons, in that order.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velmefen.common.ui.ActionMode;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.sync.TransactionDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TransListOfAccountActivity extends TransListActivity
{
	private int accountId;

	@Override
	public final int getLayoutId()
	{
		return R.layout.act_trans_list_of_account;
	}

	private String accountName;

	/**
	 * calendar holds the year and currentDate is copied from it, so shiftYear(0) only brings the
	 * two back in line.
	 */
	private void shiftYear(int delta)
	{
		calendar.add(Calendar.YEAR, delta);
		currentDate = calendar.getTime();
	}

	private Button prevYearButton;
	private Button nextYearButton;
	private Button dateButton;

	/**
	 * Needs dateButton and both year buttons to exist; initViews finds them before its own
	 * call.
	 */
	private void updateYearButtons()
	{
		prevYearDate = (Date) currentDate.clone();
		nextYearDate = (Date) currentDate.clone();
		prevYearDate.setYear(currentDate.getYear() - 1);
		nextYearDate.setYear(currentDate.getYear() + 1);
		prevYearButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), prevYearDate));
		dateButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), currentDate));
		nextYearButton.setText(DateFormat.format("yyyy" + getString(R.string.year_desc), nextYearDate));
	}

	private Calendar calendar = Calendar.getInstance();
	private Date currentDate = new Date();
	private Date prevYearDate;
	private Date nextYearDate;

	@Override
	public final void onSyncChanged(SyncType type)
	{
		switch (type)
		{
			case TRANS:
			{
				loadMore();
				createAdapter();
				refreshList();
				updateYearButtons();
			}
			break;

			default:
				break;
		}
	}

	@Override
	public final void initData()
	{
		super.initData();
		Intent intent = getIntent();
		// A missing acctid extra gives 0.
		this.accountId = intent.getIntExtra("acctid", 0);
		this.accountName = intent.getStringExtra("acctname");
		// Aligns currentDate with calendar before the first query.
		shiftYear(0);
		loadMore();
	}

	@Override
	public final void initViews()
	{
		super.initViews();
		navBar.setTitle(accountName);
		navBar.setLeftListener(this);
		navBar.setMode(ActionMode.EDIT_AND_ADD);

		Button searchButton = (Button) navBar.findViewById(R.id.nbBtnEdit);
		searchButton.setText("");
		searchButton.setBackgroundResource(R.drawable.navbtn_search_click);
		searchButton.setOnClickListener(this);

		Button addTransButton = (Button) navBar.findViewById(R.id.nbBtnAdd);
		addTransButton.setText("");
		addTransButton.setBackgroundResource(R.drawable.navbtn_add_click);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(20, 0, 0, 0);
		addTransButton.setLayoutParams(layoutParams);
		addTransButton.setOnClickListener(this);
		Account acct = Account.findById(accountId);
		// The account must exist, because its result is dereferenced; closed and debt accounts get
		// no add button.
		if (acct.isWrittenOff() || com.velmefen.mhmoney.sync.AccountDao.isDebtType(acct.getType())) addTransButton.setVisibility(View.GONE);

		prevYearButton = (Button) findViewById(R.id.btnPrev);
		prevYearButton.setOnClickListener(this);
		nextYearButton = (Button) findViewById(R.id.btnNext);
		nextYearButton.setOnClickListener(this);
		dateButton = (Button) findViewById(R.id.btnDate);
		updateYearButtons();
	}

	@Override
	protected final void createAdapter()
	{
		adapter = new TransByDayAdapter(this, transactions);
		listView.setAdapter(adapter);
	}

	private TransByDayAdapter adapter;

	@Override
	public final void loadMore()
	{
		transactions = TransactionDao.getByYear(accountId, currentDate.getYear());
	}

	private ArrayList transactions;
	/**
	 * Blocks a second add screen until request code 1 returns in onActivityResult.
	 */
	private boolean addPending;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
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
	public void onClick(View view)
	{
		int btnId = view.getId();
		if (btnId == R.id.nbBtnLeft)
			goBack();
		else if (btnId == R.id.btnPrev || btnId == R.id.btnNext)
		{
			int delta = 1;
			if (btnId == R.id.btnPrev)
				delta = - 1;
			else if (btnId != R.id.btnNext) delta = 0;
			shiftYear(delta);
			onSyncChanged(SyncType.TRANS);
		} else if (btnId == R.id.nbBtnEdit)
			startActivity(new Intent(this, TransListByKeywordActivity.class));
		else if (btnId == R.id.nbBtnAdd)
		{
			if (addPending)
				return;
			addPending = true;
			IncomeExpenseTrans t = new IncomeExpenseTrans(CategoryKind.Exp);
			t.setAccount(Account.findById(accountId));
			Date now = new Date();
			// In a year other than today's, currentDate moves to 1 January and becomes the
			// expense's date. calendar is not changed, so the next shiftYear replaces that month
			// and day.
			if (currentDate.getYear() != now.getYear())
			{
				currentDate.setMonth(0);
				currentDate.setDate(1);
				t.setDate(currentDate);
			}
			activity.startActivityForResult(TransTabLauncher.createWithObject(activity, 0, t), 1);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// position indexes transactions directly, so the adapter's rows must keep the same order
		// as the list.
		openTrans(((Transaction) transactions.get(position)).type, id);
	}
}
