/*
 * Handles the confirm button for deleting one entry in PersonalListActivity. It carries the record
 * id, its group key and its position inside that group, and passes them to a
 * PersonalListDeleteTask.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;
import android.os.Handler;

final class PersonalListDeleteListener implements android.content.DialogInterface.OnClickListener
{
    final PersonalListActivity activity;
    private final String groupKey;
    private final int id;
    private final int index;

    PersonalListDeleteListener(PersonalListActivity personallistactivity, int i, String s, int j)
    {
        activity = personallistactivity;
        id = i;
        groupKey = s;
        index = j;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The new Handler posts to the current thread's looper, so the task runs on the UI thread
        // 200 ms after this click returns.
        Handler handler = new Handler();
        Runnable runnable = new PersonalListDeleteTask(this, id, groupKey, index);
        handler.postDelayed(runnable, 200L);
    }
}
