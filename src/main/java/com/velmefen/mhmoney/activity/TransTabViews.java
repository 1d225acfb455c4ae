/*
 * Plain field bag holding the tab and transaction ids plus the layouts, icon and labels used by
 * TransTabActivity; it has no behaviour of its own.
 */
package com.velmefen.mhmoney.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @see TransTabActivity
 *
 */
final class TransTabViews {
    int tabId;
    int transId;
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
