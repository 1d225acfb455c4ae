/*
 * Supplies the wheel with the name of each AccountType in the list.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.base.AccountType;

import java.util.ArrayList;

/**
 * 账户类型适配器.
 * 
 */
final class AccountTypeAdapter extends WheelAdapter {

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文
	 * @param objects
	 *            账户类型列表
	 */
	protected AccountTypeAdapter(Context context, ArrayList objects) {
		super(context, objects);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// An out-of-range index, an empty list or a null list gives an empty string. For example,
		// index -1 and index 5 on a list of five types both show nothing.
		if (items != null && items.size() > 0 && index >= 0
				&& index <= items.size() - 1) {
			AccountType type = (AccountType) items
					.get(index);
			return type.getLabel();
		} else {
			return "";
		}
	}
}
