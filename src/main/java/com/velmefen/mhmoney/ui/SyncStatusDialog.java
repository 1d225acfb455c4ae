/*
 * Shows a top-anchored dialog that runs a sync with the given credentials and draws its progress
 * as three steps: account check, data sync and finish. startSync shows the dialog and starts a
 * SyncTask whose SyncCallback maps each phase to a SyncState. setSyncState turns that SyncState
 * into one StepState per step view. The back and search keys ask for confirmation through
 * exitDialog, whose OK button cancels the task.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.velmefen.common.ui.BaseDialog;
import com.velmefen.common.ui.ConfirmDialog;
import com.velmefen.common.ui.MWNavBar;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync2.SyncTask;

/**
 * 同步状态对话框.
 * 
 */
public final class SyncStatusDialog extends BaseDialog {

	protected MWNavBar navBar;
	protected SyncStateStepView stepView1;
	protected SyncStateStepView stepView2;
	protected SyncStateStepView stepView3;
	protected StepState stateStep1;
	protected StepState stateStep2;
	protected StepState stateStep3;
	protected SyncDoneListener listener;
	/**
	 * Set by SyncCallback after the first error toast, so later errors reported to the same dialog
	 * show no further toast.
	 */
	protected boolean errorShown = false;
	protected String username;
	protected String password;
	/**
	 * Built once in the constructor, and dismissed together with this dialog when the sync fails
	 * or completes.
	 */
	protected ConfirmDialog exitDialog;

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文环境
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param listener
	 *            监听者
	 */
	public SyncStatusDialog(Context context, String username,
			String password, SyncDoneListener listener) {
		super(context, R.style.top_slide_dialog);
		this.username = username;
		this.password = password;
		this.listener = listener;
		exitDialog = new ConfirmDialog(context, DateUtils
				.getString(R.string.confrim_exit_sync), new OkClickListener(this));
		// Keeps the screen on while this dialog's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Not cancelable, so a key press can leave the dialog only through the exit confirmation
		// in onKeyDown.
		setCancelable(false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.wdgt_sync_stat_dlg;
	}
	
	/**
	 * 设置同步状态.
	 * 
	 * @param state
	 *            同步状态
	 */
	public void setSyncState(SyncState state) {
		// Every branch sets all three step states, so the display never depends on the previous
		// call. LOGIN_COMPLETED and SYNC_WAITING look the same, as do SYNC_COMPLETED and
		// COMPLETED_WAITING. For example, SYNC_PROGRESSING shows step 1 completed, step 2
		// progressing and step 3 waiting.
		switch (state) {
		case LOGIN_WAITING:
			stateStep1 = StepState.WAITING;
			stateStep2 = StepState.WAITING;
			stateStep3 = StepState.WAITING;
			break;
		case LOGIN_PROGRESSING:
			stateStep1 = StepState.PROGRESSING;
			stateStep2 = StepState.WAITING;
			stateStep3 = StepState.WAITING;
			break;
		case LOGIN_COMPLETED:
			stateStep1 = StepState.COMPLETED;
			stateStep2 = StepState.WAITING;
			stateStep3 = StepState.WAITING;
			break;
		case SYNC_WAITING:
			stateStep1 = StepState.COMPLETED;
			stateStep2 = StepState.WAITING;
			stateStep3 = StepState.WAITING;
			break;
		case SYNC_PROGRESSING:
			stateStep1 = StepState.COMPLETED;
			stateStep2 = StepState.PROGRESSING;
			stateStep3 = StepState.WAITING;
			break;
		case SYNC_COMPLETED:
			stateStep1 = StepState.COMPLETED;
			stateStep2 = StepState.COMPLETED;
			stateStep3 = StepState.WAITING;
			break;
		case COMPLETED_WAITING:
			stateStep1 = StepState.COMPLETED;
			stateStep2 = StepState.COMPLETED;
			stateStep3 = StepState.WAITING;
			break;
		case COMPLETED_PROGRESSING:
			stateStep1 = StepState.COMPLETED;
			stateStep2 = StepState.COMPLETED;
			stateStep3 = StepState.PROGRESSING;
			break;
		case COMPLETED_COMPLETED:
			stateStep1 = StepState.COMPLETED;
			stateStep2 = StepState.COMPLETED;
			stateStep3 = StepState.COMPLETED;
			break;
		default:
			break;
		}
		// The step views are assigned in initViews, so this method must not run before initViews.
		// The default branch reapplies whatever step states were set last.
		stepView1.setState(stateStep1);
		stepView2.setState(stateStep2);
		stepView3.setState(stateStep3);
	}

	@Override
	public void initViews() {
		super.initViews();

		navBar = (MWNavBar) this.findViewById(R.id.navBar);
		navBar.setLeftButtonVisible(false);
		navBar.setTitle(R.string.sync_ing);
		navBar.setRightButtonVisible(false);

		stepView1 = (SyncStateStepView) this.findViewById(R.id.svStep1);
		stepView1.setTitle(R.string.verify_account);
		stepView2 = (SyncStateStepView) this.findViewById(R.id.svStep2);
		stepView2.setTitle(R.string.sync_data);
		stepView3 = (SyncStateStepView) this.findViewById(R.id.svStep3);
		stepView3.setTitle(R.string.sync_completed);
		// Starts with all three steps waiting.
		setSyncState(SyncState.LOGIN_WAITING);
	}

	@Override
	public int getGravity() {
		return Gravity.TOP;
	}

	/**
	 * 开始同步.
	 */
	public void startSync() {
		// The dialog is shown before the task starts. An exception while creating or starting the
		// task is only printed, and the dialog stays on screen.
		show();
		try {
			new SyncTask(this.username, this.password,
					new SyncCallback(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and search both open the confirmation instead of closing the dialog, and false is
		// returned for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SEARCH:
			exitDialog.show();
			break;
		default:
			break;
		}
		return false;
	}
}
