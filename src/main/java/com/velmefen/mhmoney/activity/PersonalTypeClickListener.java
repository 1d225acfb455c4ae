/*
 * Click handler bound to PersonalEditActivity that calls finishFieldEditing and then showTypePicker
 * on the activity; nothing else happens on the click.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

final class PersonalTypeClickListener implements android.view.View.OnClickListener
{
    final PersonalEditActivity activity;

    PersonalTypeClickListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finishFieldEditing();
        activity.showTypePicker();
    }
}
