/*
 * Supplies the wheel with the display text of each Person in the list, which is the person's name.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.model.Person;

import java.util.ArrayList;

/**
 * 成员选择适配器.
 * 
 */
final class PersonalAdapter extends WheelAdapter {

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文
	 * @param objects
	 *            对象列表
	 */
	public PersonalAdapter(Context context, ArrayList objects) {
		super(context, objects);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// A null list, an empty list or any index outside 0..size-1 yields an empty string. For
		// example, index 3 on a list of three people gives "" instead of throwing.
		if (items != null && items.size() > 0
				&& index >= 0 && index <= items.size() - 1) {
			Person pers = (Person) items.get(index);
			return pers.getName();
		} else {
			return "";
		}
	}
}
