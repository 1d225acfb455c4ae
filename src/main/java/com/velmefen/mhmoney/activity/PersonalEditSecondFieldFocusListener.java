/*
 * Focus handler for the activity's contactEdit field. Gaining focus opens the soft keyboard on
 * hostView, and losing focus runs DateUtils.validateField on contactEdit with the activity
 * context, so the check happens on leaving the field.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.util.DateUtils;

final class PersonalEditSecondFieldFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final PersonalEditActivity activity;

    PersonalEditSecondFieldFocusListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag)
            KeyboardUtil.showKeyboard(activity.hostView);
        else
            DateUtils.validateField(activity.context, activity.contactEdit);
    }
}
