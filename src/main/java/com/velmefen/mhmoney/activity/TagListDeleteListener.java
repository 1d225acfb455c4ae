/*
 * Handles the confirm button for deleting a tag in TagListActivity. It keeps the tag id and its
 * list position, and posts a TagListDeleteTask to run 200 ms later on the current thread's looper.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;
import android.os.Handler;

final class TagListDeleteListener implements android.content.DialogInterface.OnClickListener
{
    final TagListActivity activity;
    private final int id;
    private final int position;

    TagListDeleteListener(TagListActivity taglistactivity, int i, int j)
    {
        activity = taglistactivity;
        id = i;
        position = j;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Handler handler = new Handler();
        Runnable runnable = new TagListDeleteTask(this, id, position);
        handler.postDelayed(runnable, 200L);
    }
}
