/*
 * Dialog button handler for TransEditActivity that only cancels its own dialog, leaving the
 * transfer untouched.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class TransEditCancelListener implements android.content.DialogInterface.OnClickListener
{
    final TransEditActivity activity;

    TransEditCancelListener(TransEditActivity transeditactivity)
    {
        activity = transeditactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
