/*
 * Sort callback for IncAndExpCategoryListActivity, as TagListSortListener is for tags: the moved
 * category takes the target's sort order through CategorySync.move, then the list reloads.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.SortCallback;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.sync.CategorySync;
import com.velmefen.mhmoney.util.SyncType;

final class ListEditListener implements SortCallback
{
    final IncAndExpCategoryListActivity activity;

    ListEditListener(IncAndExpCategoryListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSort(Object obj, Object obj1)
    {
        try
        {
            CategorySync.move((Category)obj1, ((Category)obj).getSortOrder());
            activity.onSyncChanged(SyncType.CATEGORY);
        }
        catch(Exception _ex)
        {
            ToastUtil.show(activity.context, R.string.sort_error);
        }
    }
}
