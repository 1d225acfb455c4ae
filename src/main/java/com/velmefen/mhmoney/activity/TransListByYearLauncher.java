/*
 * Starts TransListByYearActivity with a tabId extra of 0. On the receiving side, it reads that
 * extra back as the activity's type selection.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

import com.velmefen.mhmoney.R;

/**
 * @see TransListByYearActivity
 * 
 *
 */
final class TransListByYearLauncher {
    public static void startByYear(Activity caller) {
        Intent intent = new Intent(caller, TransListByYearActivity.class);
        intent.putExtra("tabId", 0);
        caller.startActivity(intent);
    }
    
    static int layoutId = R.layout.act_transaction_list;

    public static void applyTab(TransListByYearActivity caller) {
        // Falls back to 0 when the extra is absent, the same value startByYear writes.
        int tabId = caller.getIntent().getIntExtra("tabId", 0);
        caller.setTypeSelection(tabId);
    }
}
