/*
 * Deletes the queued group through TransferHandler using the group's id, then reports a TRANS
 * change to the activity and shows a result toast.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.sync.TransferHandler;

final class TransGroupDeleteTask
    implements Runnable
{
    final TransGroupDeleteListener owner;
    private final Transaction group;

    TransGroupDeleteTask(TransGroupDeleteListener transgroupdeletelistener, Transaction transaction)
    {
        owner = transgroupdeletelistener;
        group = transaction;
    }

    @Override
    public final void run()
    {
        try
        {
            TransferHandler.deleteTransaction(group.getId());
            // The change is reported only after the delete returns. Any exception skips the report
            // and shows del_error instead.
            owner.activity.onSyncChanged(SyncType.TRANS);
            ToastUtil.show(owner.activity.context, R.string.del_success);
            return;
        }
        catch(Exception _ex)
        {
            ToastUtil.show(owner.activity.context, R.string.del_error);
        }
    }
}
