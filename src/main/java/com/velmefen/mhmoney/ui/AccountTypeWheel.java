/*
 * Lets the user pick an account type from a wheel. Items come from AccountDao.listTypes(false) and
 * are displayed through an AccountTypeAdapter. The pick is stored under the result key "type", and
 * the manage button is hidden.
 */
package com.velmefen.mhmoney.ui;

import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelPicker;
import com.velmefen.mhmoney.sync.AccountDao;

import java.util.ArrayList;

/**
 * 账户类型选择滚轮控件.
 * 
 */
public final class AccountTypeWheel extends WheelPicker {

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文环境
	 * @param mainView
	 *            父控件
	 */
	public AccountTypeWheel(MWBaseActivity context, View mainView,
			LoadCallback loadCallback) {
		super(context, mainView, loadCallback);
	}

	@Override
	public void init() {
		super.init();

		// Runs after the base set-up, which creates the views this call acts on.
		hideManageButton();
	}

	@Override
	public ArrayList loadItems() {
		return AccountDao.listTypes(false);
	}

	@Override
	protected void bindAdapter() {
		mainWheel.setAdapter(new AccountTypeAdapter(activity, items));

	}

	@Override
	protected void storeResult() {
		result.put("type", getSelectedItem());
	}
}
