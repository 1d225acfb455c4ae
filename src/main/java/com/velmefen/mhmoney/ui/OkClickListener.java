/*
 * Handles the exit confirmation's buttons. Only the OK button cancels the running SyncTask and
 * dismisses the sync status dialog; any other button id does nothing.
 */
package com.velmefen.mhmoney.ui;

import android.view.View;

import com.velmefen.common.ui.OnDialogClickListener;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync2.SyncTask;

final class OkClickListener implements OnDialogClickListener {
	final SyncStatusDialog dialog;

	OkClickListener(SyncStatusDialog syncStatusDialog) {
		this.dialog = syncStatusDialog;
	}

	public void onDialogClick(View v) {
		int id = v.getId();
		
		switch (id) {
		case R.id.btnOK:
			SyncTask.requestCancel();
			this.dialog.dismiss();
		}
	}
}
