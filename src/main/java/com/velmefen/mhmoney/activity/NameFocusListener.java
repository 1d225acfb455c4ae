/*
 * Focus handler for IncAndExpCategoryEditActivity's nameEdit field, as TagEditFocusListener is for
 * tags: gaining focus opens the soft keyboard on inputView, losing it ends the editing.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.util.DateUtils;

final class NameFocusListener implements android.view.View.OnFocusChangeListener
{
    final IncAndExpCategoryEditActivity activity;

    NameFocusListener(IncAndExpCategoryEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag)
            KeyboardUtil.showKeyboard(activity.inputView);
        else
            DateUtils.setFieldActive(activity.nameEdit, false);
    }
}
