/*
 * Dialog button listener that, when pressed, schedules an AccountDeleteTask on a new Handler 200
 * ms later. It passes along the account id, account type and item index captured when the listener
 * was built.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;
import android.os.Handler;

import com.velmefen.mhmoney.base.AccountType;

/**
 * @see AccountListActivity
 *
 */
final class AccountDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AccountListActivity activity;
    
    private final int accountId;
    private final AccountType accountType;
    private final int itemIndex;
    
    AccountDeleteConfirmListener(AccountListActivity owner,
            int accountId,
            AccountType accountType,
            int itemIndex) {
        this.activity = owner;
        this.accountId = accountId;
        this.accountType = accountType;
        this.itemIndex = itemIndex;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A no-argument Handler binds to the current thread's looper; dialog clicks arrive on the
        // UI thread, so the task also runs there and may update views.
        Handler handler = new Handler();
        handler.postDelayed(
                new AccountDeleteTask(this, accountId, accountType, itemIndex),
                200);
    }
}
