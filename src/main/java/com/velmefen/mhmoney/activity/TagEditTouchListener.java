/*
 * Touch handler that marks TagEditActivity's nameEdit as the active field through
 * DateUtils.setFieldActive whenever it is touched.
 */
package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

final class TagEditTouchListener
    implements android.view.View.OnTouchListener
{
    final TagEditActivity activity;

    TagEditTouchListener(TagEditActivity tageditactivity)
    {
        activity = tageditactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        DateUtils.setFieldActive(activity.nameEdit, true);
        // Returning false lets the field handle the touch normally as well.
        return false;
    }
}
