/*
 * Carries out the delete queued by PersonalListDeleteListener. It removes the record through
 * PersonalDao, updates the activity's personalsByGroup map, then refreshes the list and the empty
 * view and shows a result toast.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.sync.PersonalDao;

import java.util.ArrayList;

final class PersonalListDeleteTask
    implements Runnable
{
    final PersonalListDeleteListener owner;
    private final String groupKey;
    private final int id;
    private final int index;

    PersonalListDeleteTask(PersonalListDeleteListener personallistdeletelistener, int i, String s, int j)
    {
        owner = personallistdeletelistener;
        id = i;
        groupKey = s;
        index = j;
    }

    @Override
    public final void run()
    {
        try
        {
            // The database delete runs first. If it throws DataException, the map is left as it
            // was and only the error toast appears. The index must still point at the same entry
            // when the task runs.
            PersonalDao.deleteById(id);
            ((ArrayList)owner.activity.personalsByGroup.get(groupKey)).remove(index);
            // Drop the group once its last entry is gone
            if(((ArrayList)owner.activity.personalsByGroup.get(groupKey)).size() == 0)
                owner.activity.personalsByGroup.remove(groupKey);
            // Example: a group holding one entry at index 0 ends with size 0, so its key is gone
            // before the adapter redraws from the map.
            owner.activity.listAdapter.notifyDataSetChanged();
            owner.activity.updateEmptyView();
            ToastUtil.show(owner.activity.context, R.string.del_success);
            return;
        }
        catch(DataException _ex)
        {
            ToastUtil.show(owner.activity.context, R.string.del_error);
        }
    }
}
