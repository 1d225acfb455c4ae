/*
 * Holds the check box and the title and amount text views of one row, plus the
 * IncExpCategoryListAdapter that created the holder.
 */
package com.velmefen.mhmoney.activity;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 
 * @see IncExpCategoryListAdapter
 *
 */
final class CheckableRowHolder {
    final IncExpCategoryListAdapter owner;
    
    CheckableRowHolder(IncExpCategoryListAdapter owner) {
        this.owner = owner;
    }
    
    CheckBox checkBox; 
    TextView amountView;
    TextView titleView;
}
