/*
 * Builds intents that open TransTabActivity with tabId and transId extras. It either returns the
 * intent for the caller to launch or starts the activity directly.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * @see TransTabActivity
 *
 */
final class TransTabLauncher {
    /**
     * transId is fixed at 0 here, and the Serializable travels as the transObj extra.
     */
    public static Intent createWithObject(Context caller, int tabId, Serializable obj) {
        Intent intent = new Intent(caller, TransTabActivity.class);
        
        intent.putExtra("tabId", tabId);
        intent.putExtra("transId", 0);
        intent.putExtra("transObj", obj);
        
        return intent;
    }
    
    public static void startTab(Context caller, int tabId, int transId) {
        // A null context is ignored instead of causing a failed start.
        if (caller == null) {
            return;
        }
        
        // Tab ids outside 0 to 3 fall back to 0 (for example, 5 becomes 0), and a negative
        // transaction id becomes 0.
        if (tabId < 0 || tabId > 3) {
        	tabId = 0;
        }
        
        if(transId < 0){
        	transId = 0;
        }
        
        Intent intent = new Intent(caller, TransTabActivity.class);
        
        intent.putExtra("tabId", tabId);
        intent.putExtra("transId", transId);
        
        caller.startActivity(intent);
    }
    
    /**
     * Unlike startTab, there are no range checks, so out-of-range values pass through as given.
     */
    public static Intent createIntent(Context caller, int tabId, int transId) {
        Intent intent = new Intent(caller, TransTabActivity.class);
        
        intent.putExtra("tabId", tabId);
        intent.putExtra("transId", transId);
        
        return intent;
    }
}
