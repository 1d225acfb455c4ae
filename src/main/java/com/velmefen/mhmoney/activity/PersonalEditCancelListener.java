/*
 * Dialog button handler for PersonalEditActivity that only cancels its own dialog, so the record
 * and the form stay untouched.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class PersonalEditCancelListener implements android.content.DialogInterface.OnClickListener
{
    final PersonalEditActivity activity;

    PersonalEditCancelListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
