/*
 * Dialog button handler for TagListActivity (and IncAndExpCategoryListActivity) that only cancels
 * its own dialog and changes nothing else.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class TagListCancelListener implements android.content.DialogInterface.OnClickListener
{
    final MHActivity activity;

    TagListCancelListener(MHActivity taglistactivity)
    {
        activity = taglistactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
