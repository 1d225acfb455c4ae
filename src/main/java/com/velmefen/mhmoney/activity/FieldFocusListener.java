package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.KeyboardUtil;

/**
 * Tracks focus on the memo input. Gaining focus shows the soft keyboard for it. Losing it
 * deselects row 5 and ends the memo editing.
 */
final class FieldFocusListener implements View.OnFocusChangeListener
{
    final BorrowAndLendEditActivity activity;

    FieldFocusListener( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onFocusChange( View view, boolean has )
    {
        if ( has )
        {
            KeyboardUtil.showKeyboard( activity.remarkEdit );
        }
        else
        {
            activity.itemEditHelper.deselect( 5 );
            DateUtils.finishEdit( activity.inputView, activity.remarkEdit );
        }
    }
}
