/*
 * Focus handler for the activity's contactEdit field. Gaining focus opens the soft keyboard on
 * inputView, and losing focus ends the editing of contactEdit through DateUtils.setFieldActive.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.util.DateUtils;

final class PersonalEditContactFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final PersonalEditActivity activity;

    PersonalEditContactFocusListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag)
            KeyboardUtil.showKeyboard(activity.inputView);
        else
            DateUtils.setFieldActive(activity.contactEdit, false);
    }
}
