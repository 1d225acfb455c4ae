/*
 * Focus handler for TagEditActivity's nameEdit field. Gaining focus opens the soft keyboard on
 * hostView, and losing focus runs DateUtils.validateField on nameEdit with the activity context.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.util.DateUtils;

final class TagEditFocusListener implements android.view.View.OnFocusChangeListener
{
    final TagEditActivity activity;

    TagEditFocusListener(TagEditActivity tageditactivity)
    {
        activity = tageditactivity;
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
