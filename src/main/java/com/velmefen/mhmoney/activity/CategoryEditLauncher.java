/*
 * Intent helpers for IncAndExpCategoryEditActivity. launch opens it for a result with the parent
 * id under "pid", the category id under "id" (0 for a new one) and the "hasSub" and "isInc" flags;
 * the layout id is the request code. notifyChanged sends the editor's category id back under
 * "pid", and readCategoryId reads it from either intent.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

import com.velmefen.mhmoney.R;

final class CategoryEditLauncher {
	public static void launch(Activity activity, long parentId, int categoryId, boolean hasSub, boolean isInc) {
		Intent intent = new Intent(activity, IncAndExpCategoryEditActivity.class);
		intent.putExtra("pid", parentId);
		intent.putExtra("id", (long) categoryId);
		intent.putExtra("hasSub", hasSub);
		intent.putExtra("isInc", isInc);
		activity.startActivityForResult(intent, R.layout.act_inc_and_exp_category_edit);
	}

	public static void notifyChanged(IncAndExpCategoryEditActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("pid", activity.getCategoryId());
		activity.setResult(Activity.RESULT_OK, intent);
	}

	public static long readCategoryId(Intent intent) {
		return intent.getLongExtra("pid", -1L);
	}
}
