/*
 * Handles the confirm button for deleting the category open in IncAndExpCategoryEditActivity, as
 * TagEditDeleteListener does for tags: it deletes through CategorySync, reports the change to the
 * list and leaves the screen.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync.CategorySync;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final IncAndExpCategoryEditActivity activity;

    DeleteConfirmListener(IncAndExpCategoryEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        try
        {
            CategorySync.delete((int)activity.itemId);
            CategoryEditLauncher.notifyChanged(activity);
            ToastUtil.show(activity.context, R.string.del_success);
            activity.goBack();
        }
        catch(Exception _ex)
        {
            ToastUtil.show(activity.context, R.string.del_error);
        }
    }
}
