/*
 * Dialog button handler for AccountEditActivity that only cancels its own dialog, leaving the
 * account data untouched.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class AccountEditCancelListener implements android.content.DialogInterface.OnClickListener
{
    final AccountEditActivity activity;

    AccountEditCancelListener(AccountEditActivity accounteditactivity)
    {
        activity = accounteditactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
