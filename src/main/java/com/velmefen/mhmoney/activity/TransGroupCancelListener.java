/*
 * Dialog button handler for TransGroupListActivity that only cancels its own dialog, leaving the
 * groups untouched.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class TransGroupCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransGroupListActivity activity;

    TransGroupCancelListener(TransGroupListActivity transgrouplistactivity)
    {
        activity = transgrouplistactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
