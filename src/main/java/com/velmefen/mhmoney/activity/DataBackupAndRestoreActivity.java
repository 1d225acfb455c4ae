/*
 * Backs the app's data (databases, files, shared_prefs) up to one archive on the SD card and
 * restores it, through BackupManager's tasks. The text shows when the archive was written and
 * where it is. A restore replaces all current data, so it asks first and is refused when there is
 * no archive.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;
import android.widget.TextView;

import com.velmefen.common.ui.ConfirmDialog;
import com.velmefen.common.ui.OnDialogClickListener;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.BackupManager;

import java.io.File;
import java.util.Date;

public class DataBackupAndRestoreActivity extends MHActivity implements View.OnClickListener, OnDialogClickListener {

	private BackupManager backupManager;
	private TextView backupInfoText;

	@Override
	public final int getLayoutId() {
		return R.layout.act_data_backup_and_restore;
	}

	@Override
	public final void initData() {
		super.initData();
		backupManager = new BackupManager(this);
	}

	@Override
	public final void initViews() {
		super.initViews();
		navBar.setTitle(R.string.la_opt_backup);
		navBar.setLeftListener(this);
		navBar.showBackButton();
		backupInfoText = (TextView) findViewById(R.id.tvBackupInfo);
		findViewById(R.id.btnBackup).setOnClickListener(this);
		findViewById(R.id.btnRestore).setOnClickListener(this);
		updateBackupInfo();
	}

	/** Shows the archive's time and path, or that there is none. */
	final void updateBackupInfo() {
		if (backupManager.hasBackup()) {
			File file = backupManager.getBackupFile();
			backupInfoText.setText(getString(R.string.backup_info,
					DateUtils.format("yyyy-MM-dd HH:mm", new Date(file.lastModified())), file.getAbsolutePath()));
		} else {
			backupInfoText.setText(R.string.no_backup);
		}
	}

	@Override
	public void onClick(View view) {
		int num = view.getId();
		if (num == R.id.nbBtnLeft) {
			goBack();
		} else if (num == R.id.btnBackup) {
			backupManager.startBackup(new BackupRestoreCallback(this,
					R.string.backing_up_please_wait, R.string.backup_success));
		} else if (num == R.id.btnRestore) {
			if (!backupManager.hasBackup())
				ToastUtil.show(this, R.string.no_backup_can_not_resotre);
			else
				new ConfirmDialog(this, DateUtils.getString(R.string.confirm_restore), this).show();
		}
	}

	@Override
	public void onDialogClick(View button) {
		if (button.getId() == R.id.btnOK)
			backupManager.startRestore(new BackupRestoreCallback(this,
					R.string.restoring_please_wait, R.string.restore_success));
	}
}
