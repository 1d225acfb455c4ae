/*
 * Reconciles downloaded account records with local accounts by storing, for each account found
 * locally by UUID, the downloaded balance minus the locally known balance. The constructor
 * snapshots those local balances into a static id-keyed map, so a step must be constructed before
 * processDownload runs, and the whole batch is written inside one database transaction.
 */
package com.velmefen.mhmoney.sync;

import com.google.gson.JsonArray;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.AccountBalance;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies downloaded account balances to the local accounts.
 */
public final class AccountBalanceSync extends SyncStep {
    
    /**
     * Static, so every new instance overwrites it and all instances read the latest snapshot.
     */
    public static Map balanceCache;
    
    public AccountBalanceSync() {
        ArrayList list = MonthlyStats.getAccountTotals(0); 
        balanceCache = MonthlyStats.indexById(list);
    }

    @Override
    public final void onSyncComplete() {
        
        CacheManager.getInstance().clearAccountCaches();
    }
    
    @Override
    public final void processDownload(JsonArray data, CancelSignal cancel)
            throws JSONException {
        
        // Process records
        readDb.beginTransaction();
        try
        {
            // A cancel stops the loop but still commits the records already handled.
            for (int i = 0; i < data.size() && !cancel.isCancelled(); i++) {
                JSONObject json = new JSONObject(data.get(i).toString());
                Account remote = Account.fromJson(json);
                
                Account local = Account.findCachedByUuid(remote.getUuid());
                
                if(local != null) {
                    remote.setId(local.getId());
                    // Keep only the part of the remote balance not yet known locally
                    AccountBalance localBal = (AccountBalance) balanceCache.get(local.getId());
                    // Example: remote 150.0 and cached 100.0 store 50.0; with no cached entry the
                    // full 150.0 is stored.
                    double localBalAmt = localBal == null ? 0.0 : localBal.getAmount();
                    double remoteBalance = remote.getBalance();
                    remote.setBalance(remoteBalance - localBalAmt);
                    
                    AccountDao.updateBalance(local.getId(), remote.getBalance());
                    
                }
            }            
                
            readDb.setTransactionSuccessful();
        } finally {
            readDb.endTransaction();            
        }
    }

}
