/*
 * Focus handler for the activity's nameEdit field. Gaining focus opens the soft keyboard on
 * hostView, and losing focus runs DateUtils.validateField on nameEdit with the activity context,
 * so the check happens when the user leaves the field.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.util.DateUtils;

final class PersonalEditFirstFieldFocusListener implements android.view.View.OnFocusChangeListener
{
    final PersonalEditActivity activity;

    PersonalEditFirstFieldFocusListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag)
            KeyboardUtil.showKeyboard(activity.hostView);
        else
            DateUtils.validateField(activity.context, activity.nameEdit);
    }
}
