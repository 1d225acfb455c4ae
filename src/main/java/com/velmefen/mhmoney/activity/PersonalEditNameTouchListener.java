/*
 * Touch handler that marks nameEdit as the active field and contactEdit and addrEdit as inactive,
 * so only one of the three fields is marked active at a time.
 */
package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

final class PersonalEditNameTouchListener
    implements android.view.View.OnTouchListener
{
    final PersonalEditActivity activity;

    PersonalEditNameTouchListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        DateUtils.setFieldActive(activity.nameEdit, true);
        DateUtils.setFieldActive(activity.contactEdit, false);
        DateUtils.setFieldActive(activity.addrEdit, false);
        // Returning false leaves the touch unconsumed, so the field still gets its normal focus
        // and cursor handling.
        return false;
    }
}
