package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.KeyboardUtil;

/**
 * Tracks focus on the amount input. Gaining focus shows the soft keyboard for amountField. Losing
 * it updates field 5 in the flow and hides the picker panel together with inputView.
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
            KeyboardUtil.showKeyboard( activity.amountField );
        }
        else
        {
            activity.flow.updateField( 5 );
            DateUtils.hidePicker( activity.inputView, activity.pickerPanel );
        }
    }
}
