/*
 * Dialog button handler for TagEditActivity (and IncAndExpCategoryEditActivity) that only cancels
 * its own dialog and changes nothing else.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class TagEditCancelListener implements android.content.DialogInterface.OnClickListener
{
    final OptionEditActivity activity;

    TagEditCancelListener(OptionEditActivity tageditactivity)
    {
        activity = tageditactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
