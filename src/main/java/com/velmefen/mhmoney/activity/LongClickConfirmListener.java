/*
 * Handles the confirm button for deleting a category long-pressed in
 * IncAndExpCategoryListActivity, as TagListDeleteListener does for tags. It deletes through
 * CategorySync and reloads the list, so the row position is not needed.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync.CategorySync;
import com.velmefen.mhmoney.util.SyncType;

final class LongClickConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final IncAndExpCategoryListActivity activity;
    private final int id;

    LongClickConfirmListener(IncAndExpCategoryListActivity activity, int id, int position)
    {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        try
        {
            CategorySync.delete(id);
            activity.onSyncChanged(SyncType.CATEGORY);
            ToastUtil.show(activity.context, R.string.del_success);
        }
        catch(Exception _ex)
        {
            ToastUtil.show(activity.context, R.string.del_error);
        }
    }
}
