/*
 * Handles the confirm button for deleting the transfer open in TransEditActivity. It removes the
 * transfer through TransferHandler, calls clearLinks on the activity, shows a toast and leaves the
 * screen.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync.TransferHandler;

final class TransEditDeleteListener implements android.content.DialogInterface.OnClickListener
{
    final TransEditActivity activity;

    TransEditDeleteListener(TransEditActivity transeditactivity)
    {
        activity = transeditactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Any exception from these steps shows del_error and keeps the screen open. itemId is
        // narrowed to int for the delete call.
        try
        {
            TransferHandler.deleteTransaction((int)activity.itemId);
            activity.clearLinks();
            ToastUtil.show(activity.context, R.string.del_success);
            activity.goBack();
            return;
        }
        catch(Exception _ex)
        {
            ToastUtil.show(activity.context, R.string.del_error);
        }
    }
}
