/*
 * Applies downloaded home-currency records by switching which local currency is home. For each
 * record it finds the local currency by UUID, through CurrencySync.findByUuid for deletes and
 * Currency.findCachedByUuid otherwise. When the server change is not older than the last local
 * change, it calls CurrencySync.resetFor with that currency's id. Records with no local match are
 * skipped, and no transaction wraps the loop.
 */
package com.velmefen.mhmoney.sync;

import com.google.gson.JsonArray;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.model.Currency;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencyHomeSync extends SyncStep {
    /**
     * Change-log table key for home-currency timestamps.
     */
    private static SyncObjectType table = SyncObjectType.CurrencyHome;

    @Override
    public final void onSyncComplete() {
        CacheManager.getInstance().clearCurrencies();
        CacheManager.getInstance().clearSetting();
    }

    @Override
    public final void processDownload(JsonArray data, CancelSignal canceller) throws JSONException {
        for (int i = 0; i < data.size() && !canceller.isCancelled(); i++) {
            Currency item = Currency.fromSyncJson(new JSONObject(data.get(i).toString()));

            Currency existing = null;
            if (item.getChangeFlag() == ActionType.DELETE) {
                existing = CurrencySync.findByUuid(item.getUuid());
            } else {
                existing = Currency.findCachedByUuid(item.getUuid());
            }

            if (existing != null) {
                Date remoteModified = item.getChangeTime();
                // The local time is read for the current home currency, not for the matched one.
                Date localModified = ChangeLog.getLastChangeTime(table, Currency.getHomeCurrency().getCurrencyId());

                // Equal times favour the server, and delete records take this same path.
                if (remoteModified.compareTo(localModified) >= 0) {
                    CurrencySync.resetFor(existing.getCurrencyId());
                }
            }
        }
    }
}
