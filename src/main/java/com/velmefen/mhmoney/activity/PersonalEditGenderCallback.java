/*
 * LoadCallback that applies a chosen gender to PersonalEditActivity; only onResult acts, and the
 * start, cancel and failure notifications are ignored.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.base.Gender;

import java.util.HashMap;

final class PersonalEditGenderCallback implements LoadCallback
{
    final PersonalEditActivity activity;

    PersonalEditGenderCallback(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final void onLoaded()
    {
    }

    @Override
    public final void onResult(HashMap hashmap)
    {
        Gender gender;
        try
        {
            // Reads the Gender under the key "gender", stores it on the personal record and shows
            // its display name. A value of another type throws at the cast. A missing value
            // reaches setGender as null and then throws at getDisplayName. Both are caught, and
            // the text stays as it was.
            gender = (Gender)hashmap.get("gender");
            activity.personal.setGender(gender);
            activity.genderText.setText(gender.getLabel());
            return;
        }
        catch(Exception _ex) { }
    }

    @Override
    public final void onHidden()
    {
    }

    @Override
    public final void onShown()
    {
    }
}
