/*
 * Handles the confirm button for deleting the tag open in TagEditActivity. It removes the tag
 * through TagSync, returns its id as an OK result and leaves the screen.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync.TagSync;

final class TagEditDeleteListener implements android.content.DialogInterface.OnClickListener
{
    final TagEditActivity activity;

    TagEditDeleteListener(TagEditActivity tageditactivity)
    {
        activity = tageditactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Any exception in these steps shows del_error and keeps the screen open. The result is
        // set before goBack, so it is in place when the screen is left.
        try
        {
            TagSync.deleteTag((int)activity.itemId);
            TagEditNavigator.setResultId(activity);
            ToastUtil.show(activity.context, R.string.del_success);
            activity.goBack();
            return;
        }
        catch(Exception _ex)
        {
            ToastUtil.show(activity.context, R.string.del_error);
        }
    }
}
