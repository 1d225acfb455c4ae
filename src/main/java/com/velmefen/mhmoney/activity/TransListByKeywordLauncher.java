/*
 * Reads the type and keyword extras from the launching intent and hands them to
 * TransListByKeywordActivity; type defaults to 0 when the extra is absent.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;

import com.velmefen.mhmoney.R;

final class TransListByKeywordLauncher {
    static int layoutId = R.layout.act_trans_list_by_keyword;
    
    public static void applyFilter(TransListByKeywordActivity caller) {
        Intent intent = caller.getIntent();
        caller.setMode(intent.getIntExtra("type", 0));
        caller.setKeyword(intent.getStringExtra("keyword"));
    }
}
