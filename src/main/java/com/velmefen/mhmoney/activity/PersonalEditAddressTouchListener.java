/*
 * Touch handler that marks addrEdit as the active field and nameEdit and contactEdit as inactive,
 * so only one of the three fields is marked active at a time.
 */
package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

final class PersonalEditAddressTouchListener
    implements android.view.View.OnTouchListener
{
    final PersonalEditActivity activity;

    PersonalEditAddressTouchListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        DateUtils.setFieldActive(activity.nameEdit, false);
        DateUtils.setFieldActive(activity.contactEdit, false);
        DateUtils.setFieldActive(activity.addrEdit, true);
        // Returning false leaves the touch unconsumed, so the field still gets its normal focus
        // and cursor handling.
        return false;
    }
}
