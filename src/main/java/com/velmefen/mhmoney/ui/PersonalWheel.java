/*
 * Lets the user pick a person from a wheel. The base WheelPicker loads the items through loadItems
 * and shows them through bindAdapter with a PersonalAdapter. storeResult stores the chosen person
 * in the result map, and the manage button opens the person list screen.
 */
package com.velmefen.mhmoney.ui;

import android.content.Intent;
import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelPicker;
import com.velmefen.mhmoney.activity.PersonalListActivity;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.sync.PersonalDao;

import java.util.ArrayList;

/**
 * 成员选择滚轮控件.
 * 
 */
public final class PersonalWheel extends WheelPicker {

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文环境
	 * @param mainView
	 *            父控件
	 */
	public PersonalWheel(MWBaseActivity context, View mainView,
			LoadCallback loadCallback) {
		super(context, mainView, loadCallback);
	}

	@Override
	protected int getItemId(Object param) {
		Person pers = (Person) param;
		// A null item maps to id 0, so an empty selection yields 0 instead of throwing a
		// NullPointerException.
		return (pers == null) ? 0 : pers.getPersonId();
	}

	@Override
	public ArrayList loadItems() {
		return PersonalDao.all();
	}

	@Override
	protected void bindAdapter() {
		mainWheel.setAdapter(new PersonalAdapter(activity, items));
	}

	@Override
	protected void storeResult() {
		// The chosen person is stored under the key "pers", and readers of the result map must use
		// that same key.
		result.put("pers", getSelectedItem());
	}

	@Override
	public void onManage() {
		// The base handling runs first, then the person list activity is started from the hosting
		// activity.
		super.onManage();

		Intent intent = new Intent(activity, PersonalListActivity.class);
		activity.startActivity(intent);
	}
}
