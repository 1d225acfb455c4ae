/*
 * Deletes the queued tag through TagSync, removes it from the activity's tags list by position,
 * refreshes the adapter and the empty view, and shows a toast.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync.TagSync;

final class TagListDeleteTask
    implements Runnable
{
    final TagListDeleteListener owner;
    private final int id;
    private final int position;

    TagListDeleteTask(TagListDeleteListener taglistdeletelistener, int i, int j)
    {
        owner = taglistdeletelistener;
        id = i;
        position = j;
    }

    @Override
    public final void run()
    {
        try
        {
            // If the delete throws, the list is not touched and only del_error is shown. The
            // position must still index the same tag when the task runs.
            TagSync.deleteTag(id);
            owner.activity.tags.remove(position);
            owner.activity.refreshAdapter();
            owner.activity.updateEmptyView();
            ToastUtil.show(owner.activity.context, R.string.del_success);
            return;
        }
        catch(Exception _ex)
        {
            ToastUtil.show(owner.activity.context, R.string.del_error);
        }
    }
}
