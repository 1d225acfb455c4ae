/*
 * Maps each sync business step to a freshly built step object, so every call runs that step's
 * constructor, for example rebuilding the balance snapshot when it creates a
 * AccountBalanceSync.
 */
package com.velmefen.mhmoney.sync;

import com.velmefen.mhmoney.sync.net.SyncBizStep;

/**
 * Create appropriate sync step
 * 
 */
public final class SyncStepFactory {

    public static SyncStep create(SyncBizStep step) {
        SyncStep result = null;
        
        // A null step throws NullPointerException at the switch; any other unlisted value falls
        // through to the no-op base step, so the result is never null.
        switch (step) {
          case kSyncBizStepDownloadAccount:
              result = new AccountDao();
              break;
          case kSyncBizStepDownloadBalance:
              result = new AccountBalanceSync();
              break;
          case kSyncBizStepDownloadCategory:
              result = new CategorySync();
              break;
          case kSyncBizStepDownloadCurrency:
              result = new CurrencySync();
              break;
          case kSyncBizStepDownloadHomeCurrency:
              result = new CurrencyHomeSync();
              break;
          case kSyncBizStepDownloadPerson:
              result = new PersonalDao();
              break;
          case kSyncBizStepDownloadTag:
              result = new TagSync();
              break;
          case kSyncBizStepDownloadTransaction:
              result = new TransactionSync();
              break;
          default:
              break;
        }
        
        // Steps without own processing get the no-op step
        if(result == null) {
            result = new SyncStep();
        }
        
        return result;
    }

}
