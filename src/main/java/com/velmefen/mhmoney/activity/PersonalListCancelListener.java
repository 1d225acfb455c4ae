/*
 * Dialog button handler for PersonalListActivity that only cancels its own dialog, leaving the
 * list and its data untouched.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class PersonalListCancelListener implements android.content.DialogInterface.OnClickListener
{
    final PersonalListActivity activity;

    PersonalListCancelListener(PersonalListActivity personallistactivity)
    {
        activity = personallistactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
