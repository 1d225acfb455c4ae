/*
 * Handles the confirm button for deleting a transaction group in TransGroupListActivity. It keeps
 * the Transaction and posts a TransGroupDeleteTask to run 200 ms later on the current thread's
 * looper.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;
import android.os.Handler;

import com.velmefen.mhmoney.model.Transaction;

final class TransGroupDeleteListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransGroupListActivity activity;
    private final Transaction group;

    TransGroupDeleteListener(TransGroupListActivity transgrouplistactivity, Transaction transaction)
    {
        activity = transgrouplistactivity;
        group = transaction;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Handler handler = new Handler();
        Runnable runnable = new TransGroupDeleteTask(this, group);
        handler.postDelayed(runnable, 200L);
    }
}
