/*
 * Opens the transaction list for one category within a month, passing the category id under the id
 * key and the time under the date key. The started activity calls readIntentExtras to read them
 * back; a missing category id becomes -1 and a missing time becomes 0.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

import com.velmefen.mhmoney.R;

public final class TransListByMonthCategoryLauncher {
	static int layoutResId = R.layout.act_transaction_list;
	
	public static void startWithCategory(Activity fromActivity, int categoryId, long timeMillis) {
		Intent it = new Intent(fromActivity, TransListByMonthCategoryActivity.class);
		it.putExtra("id", categoryId);
		it.putExtra("date", timeMillis);
		fromActivity.startActivity(it);
	}
	
	public static void readIntentExtras(TransListByMonthCategoryActivity context) {
		Intent intent = context.getIntent();
		context.setCategoryId(intent.getIntExtra("id", -1));
		context.setTimeMillis(intent.getLongExtra("date", 0L));
	}
}
