/*
 * Lists the currencies with their exchange rates and marks the home currency. Tapping a row asks
 * whether that currency becomes the home currency; OK switches it through CurrencySync.resetFor,
 * records the change for sync (CurrencyHomeSync compares against it), drops the currency and
 * account caches and bumps AppState, so this and the other screens reload on resume.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.SyncLog;
import com.velmefen.mhmoney.sync.ChangeLog;
import com.velmefen.mhmoney.sync.CurrencySync;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.SyncType;

import java.util.ArrayList;
import java.util.HashMap;

public class CurrencyListActivity extends MHListActivity implements DialogInterface.OnClickListener {
	private ArrayList<Currency> currencies = new ArrayList<Currency>();
	/** One map per row with the keys "name" and "rate", in the order of currencies. */
	private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	/** The currency whose row was tapped, until the dialog is answered. */
	private Currency selected;

	@Override
	public final int getLayoutId() {
		return R.layout.act_currency_list;
	}

	@Override
	public final void onSyncChanged(SyncType type) {
		if (type == SyncType.CURRENCY)
			loadList();
	}

	@Override
	public final void initViews() {
		super.initViews();
		navBar.setTitle(R.string.la_opt_curr_rate);
		navBar.setRightButtonVisible(false);
		navBar.setLeftListener(this);
	}

	@Override
	protected final void createAdapter() {
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "rate" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	protected final void loadMore() {
		currencies.clear();
		rows.clear();
		for (Currency currency : CurrencySync.getList()) {
			HashMap<String, String> row = new HashMap<String, String>();
			String name = currency.getCurrencyName() + AccountUtil.getCurrencyAbbreviationLabel(currency);
			row.put("name", currency.isHomeCurrency() ? getString(R.string.curr_home_mark, name) : name);
			row.put("rate", getString(R.string.curr_rate_value, currency.getRate()));
			currencies.add(currency);
			rows.add(row);
		}
	}

	@Override
	protected final int getRecordCount() {
		return currencies.size();
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.nbBtnLeft)
			goBack();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		selected = currencies.get(position);
		if (selected.isHomeCurrency())
			return;
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.curr_set_home_hint, selected.getCurrencyName()))
				.setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).show();
	}

	/** OK of the home-currency dialog. */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			CurrencySync.resetFor(selected.getCurrencyId());
			ChangeLog.record(new SyncLog(selected.getCurrencyId(), ActionType.MODIFY, SyncObjectType.CurrencyHome));
			CacheManager.getInstance().clearCurrencies();
			CacheManager.getInstance().clearAccountCaches();
			AppState.getInstance().currencyVersion++;
			AppState.getInstance().accountVersion++;
			loadList();
			ToastUtil.show(this, R.string.save_success);
		} catch (Exception e) {
			ToastUtil.show(this, R.string.save_error);
		}
	}
}
