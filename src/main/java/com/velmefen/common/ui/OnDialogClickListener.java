package com.velmefen.common.ui;

import android.view.View;

/**
 * Told which button of a ConfirmDialog was clicked (R.id.btnOK for OK).
 */
public interface OnDialogClickListener {
	void onDialogClick(View button);
}
