/*
 * Completion hook for the SyncStatusDialog started by SyncAccountStartSyncListener. When the sync
 * ends, it reaches the activity through that listener and reports a SYNC_ACCOUNT change.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.ui.SyncDoneListener;

final class SyncAccountSyncDoneListener
    implements SyncDoneListener
{
    final SyncAccountStartSyncListener owner;

    SyncAccountSyncDoneListener(SyncAccountStartSyncListener listener)
    {
        owner = listener;
    }

    @Override
    public final void onSyncDone()
    {
        owner.activity.onSyncChanged(SyncType.SYNC_ACCOUNT);
    }
}
