/*
 * Handles the confirm button in SyncAccountActivity by opening a SyncStatusDialog with the stored
 * email and password and starting its sync. It passes a SyncAccountSyncDoneListener that is
 * told when the sync finishes.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.mhmoney.ui.SyncStatusDialog;

final class SyncAccountStartSyncListener implements android.content.DialogInterface.OnClickListener
{
    final SyncAccountActivity activity;
    private final String password;
    private final String email;

    SyncAccountStartSyncListener(SyncAccountActivity syncaccountactivity, String email, String password)
    {
        activity = syncaccountactivity;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        (new SyncStatusDialog(activity.context, email, password, new SyncAccountSyncDoneListener(this))).startSync();
    }
}
