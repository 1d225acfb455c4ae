/*
 * Dialog button listener that only cancels its dialog, leaving the account list unchanged.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

/**
 * @see AccountListActivity
 *
 */
final class AccountDialogCancelListener implements DialogInterface.OnClickListener {
    final AccountListActivity activity;
    
    AccountDialogCancelListener(AccountListActivity owner) {
        this.activity = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel() also runs any cancel listener registered on the dialog before it is dismissed.
        dialog.cancel();
    }
}
