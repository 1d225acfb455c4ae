/*
 * Plain field bag holding a transaction row's group and child positions plus the layouts, icon and
 * labels filled by TransListItemViewFactory; it has no behaviour of its own.
 */
package com.velmefen.mhmoney.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @see TransListItemViewFactory
 *
 */
final class TransRowHolder {
    int groupPosition;
    int childPosition;
    LinearLayout itemScrollLayout;
    LinearLayout dataLoadingLayout;
    LinearLayout iconLayout;
    LinearLayout topRowLineLayout;
    ImageView iconView;
    TextView titleView;
    TextView descView;
    TextView priceView;
    TextView currencyView;
    TextView dayView;
}
