/*
 * Touch handler that marks contactEdit as the active field and nameEdit and addrEdit as inactive,
 * so only one of the three fields is marked active at a time.
 */
package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

final class PersonalEditContactTouchListener
    implements android.view.View.OnTouchListener
{
    final PersonalEditActivity activity;

    PersonalEditContactTouchListener(PersonalEditActivity personaleditactivity)
    {
        activity = personaleditactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        DateUtils.setFieldActive(activity.nameEdit, false);
        DateUtils.setFieldActive(activity.contactEdit, true);
        DateUtils.setFieldActive(activity.addrEdit, false);
        // Returning false leaves the touch unconsumed, so the field still gets its normal focus
        // and cursor handling.
        return false;
    }
}
