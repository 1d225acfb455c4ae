/*
 * Opens AccountEditActivity with the account id in the id extra. When editing ends, it sets the
 * activity's account id under that same key as a RESULT_OK result.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * @see AccountEditActivity
 * 
 *
 */
final class AccountEditLauncher {
    public static void startEdit(Activity caller, long id) {
        Intent intent = new Intent(caller, AccountEditActivity.class);
        intent.putExtra("id", id);
        caller.startActivity(intent);
    }
    
    public static void packResult(AccountEditActivity caller) {
        Intent intent = new Intent();
        intent.putExtra("id", caller.getItemId());
        caller.setResult(Activity.RESULT_OK, intent);
    }
}
