/*
 * Sort callback for TagListActivity that receives two tags. It gives the second tag the first
 * tag's sort order through TagSync.reorderTag, then reports a TAG change to the activity.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.SortCallback;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.sync.TagSync;

final class TagListSortListener
    implements SortCallback
{
    final TagListActivity activity;

    TagListSortListener(TagListActivity taglistactivity)
    {
        activity = taglistactivity;
    }

    @Override
    public final void onSort(Object obj, Object obj1)
    {
        // Any exception shows sort_error. If the exception comes from a cast or the reorder,
        // onSyncChanged is never reached.
        try
        {
            // The moved tag takes over the sort order of the first one
            int i = ((Tag)obj).getSortOrder();
            TagSync.reorderTag((Tag)obj1, i);
            activity.onSyncChanged(SyncType.TAG);
            return;
        }
        catch(Exception _ex)
        {
            ToastUtil.show(activity.context, R.string.sort_error);
        }
    }
}
