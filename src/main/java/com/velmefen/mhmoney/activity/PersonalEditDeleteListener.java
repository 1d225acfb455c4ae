/*
 * Handles the confirm button for deleting the record open in PersonalEditActivity. It removes the
 * record through PersonalDao, returns its id to the caller as an OK result, shows a toast and
 * leaves the screen.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync.PersonalDao;

final class PersonalEditDeleteListener implements android.content.DialogInterface.OnClickListener
{
    final PersonalEditActivity activity;

    PersonalEditDeleteListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Any exception from the delete or a later step shows the del_error toast and keeps the
        // screen open.
        try
        {
            PersonalDao.deleteById((int)activity.itemId);
            // The result is set before goBack, so it is already in place when the screen is left.
            PersonalEditNavigator.setResultId(activity);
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
