/*
 * Dialog button handler that deletes the account identified by the activity's itemId. It then
 * runs the activity's follow-up steps, packs the result, shows a success toast and closes the
 * screen. Any exception along the way shows the failure toast and leaves the screen open.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync.AccountDao;

final class AccountDeleteClickListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// itemId is narrowed to int for AccountDao.delete.
			AccountDao.delete((int) activity.itemId);
			activity.clearLinks();
			AccountEditLauncher.packResult(activity);
			ToastUtil.show(activity.context, R.string.del_success);
			activity.goBack();
			return;
		} catch (Exception e) {
			ToastUtil.show(activity.context, R.string.del_error);
			return;
		}
	}

	AccountDeleteClickListener(final AccountEditActivity activity1) {
		super();
		activity = activity1;
	}

	final AccountEditActivity activity;
}
