/*
 * Handles the confirm button in SyncAccountActivity by opening a SyncStatusDialog with the stored
 * title and message and starting its sync. It passes a SyncAccountDeleteConfirmListener that is
 * told when the sync finishes.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.mhmoney.ui.SyncStatusDialog;

final class SyncAccountDeleteListener implements android.content.DialogInterface.OnClickListener
{
    final SyncAccountActivity activity;
    private final String message;
    private final String title;

    SyncAccountDeleteListener(SyncAccountActivity syncaccountactivity, String s, String s1)
    {
        activity = syncaccountactivity;
        title = s;
        message = s1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        (new SyncStatusDialog(activity.context, title, message, new SyncAccountDeleteConfirmListener(this))).startSync();
    }
}
