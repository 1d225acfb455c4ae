/*
 * Builds the intent for IncAndExpCategoryListActivity: the parent id under "pid" (-1 for the top
 * level) and the income flag under "isInc".
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

public final class CategoryPickerIntent {
	public static Intent create(Activity activity, long parentId, boolean isInc) {
		Intent intent = new Intent(activity, IncAndExpCategoryListActivity.class);
		intent.putExtra("pid", parentId);
		intent.putExtra("isInc", isInc);
		return intent;
	}
}
