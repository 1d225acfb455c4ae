/*
 * Touch handler that marks IncAndExpCategoryEditActivity's nameEdit as the active field, as
 * TagEditTouchListener does for tags.
 */
package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

final class NameTouchListener implements android.view.View.OnTouchListener
{
    final IncAndExpCategoryEditActivity activity;

    NameTouchListener(IncAndExpCategoryEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        DateUtils.setFieldActive(activity.nameEdit, true);
        return false;
    }
}
