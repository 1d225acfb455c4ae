/*
 * Caches one account row's views and bound values so that recycled rows can be rebound without
 * repeated view lookups.
 */
package com.velmefen.mhmoney.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.mhmoney.base.AccountType;

final class AccountRowHolder
{
    int childPosition;
    AccountType accountType;
    TextView nameView;
    TextView currencyView;
    TextView priceView;
    Button editButton;
    LinearLayout priceLayout;
}
