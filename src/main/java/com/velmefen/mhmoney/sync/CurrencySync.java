/*
 * Applies downloaded currency records to the local table and answers currency lookups.
 * processDownload runs the whole batch in one transaction and chooses insert or update from the
 * currency id alone, without comparing change times. Lookups by UUID scan the list held in
 * CacheManager. resetFor is the call CurrencyHomeSync uses to switch the home currency.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Currency;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencySync extends SyncStep {
    @Override
    public final void onSyncComplete() {
        CacheManager.getInstance().clearCurrencies();
        CacheManager.getInstance().clearAccountCaches();
    }


    /**
     * Returns an open cursor that the caller must close.
     */
    public static Cursor queryAll() {
        //get all currencies
        Cursor cursor = readDb.rawQuery(SqlQueries.currencyList, null);
        return cursor;
    }

    /**
     * Returns the currency from the last row of loadHomeCurrency, or null when it returns none.
     */
    public static Currency findHomeCurrency() {
        Currency currency = null;
        Cursor cursor = null;
        try {
            cursor = readDb.rawQuery(SqlQueries.loadHomeCurrency, new String[]{});
            while (cursor != null && cursor.moveToNext()) currency = Currency.fromCursor(cursor);
        } finally {
            if (cursor != null) cursor.close();
        }

        return currency;
    }

    /**
     * Matches on UUID against getList and returns the first hit; null, empty and the literal text
     * "null" return null at once.
     */
    public static Currency findByUuid(String uuid) {
        if (uuid != null && !uuid.equals("null") && !"".equals(uuid)) {
            for (Currency money : (ArrayList<Currency>) getList()) {
                if (money.getUuid().equals(uuid)) {
                    return money;
                }
            }
        }
        return null;
    }

    @Override
    public final void processDownload(JsonArray data, CancelSignal canceller) throws JSONException {
        readDb.beginTransaction();
        try {
            for (int i = 0; i < data.size() && !canceller.isCancelled(); i++) {
                Currency item = Currency.fromJson(new JSONObject(data.get(i).toString()));

                // For non-deletes the server's flag is replaced: currency id 0 means ADD, and any
                // other id means MODIFY on that id.
                if (item.getChangeFlag() != ActionType.DELETE) {
                    if (item.getCurrencyId() == 0 || item == null) {
                        item.setChangeFlag(ActionType.ADD.getCode());
                    } else item.setChangeFlag(ActionType.MODIFY.getCode());
                }

                switch (item.getChangeFlag()) {
                    case ADD:
                        // The insert carries no id, and the rate time is written as text with
                        // millisecond precision.
                        readDb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{
                                item.getCurrencyName(), item.getAbbreviation(), item.getRate(), DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS", item.getRateTime()), item.getSort(), item.isSystem(), item.isHomeCurrency(), item.getUuid()
                        });
                        break;
                    case MODIFY:
                        readDb.execSQL(SqlQueries.updateMoneyCurrency, new Object[]{
                                item.getCurrencyName(), item.getAbbreviation(), item.getRate(), DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS", item.getRateTime()), item.getUuid(), item.getCurrencyId()
                        });
                        break;
                    case DELETE:
                        deleteBy(item.getCurrencyId());
                        break;
                }
            }

            readDb.setTransactionSuccessful();
        } finally {
            readDb.endTransaction();
        }
    }

    /**
     * Runs the account pass through AccountDao before the currency delete, inside the caller's
     * transaction.
     */
    private static void deleteBy(int id) {
        ArrayList<Integer> linkedAcIds = new ArrayList();
        ArrayList<Account> accounts = AccountDao.all();
        for (Account account : accounts) {
            int cyId = account.getCurrency().getCurrencyId();
            if (cyId == id) linkedAcIds.add(account.getId());
        }

        for (Integer aid : linkedAcIds) AccountDao.deleteById(aid);

        readDb.execSQL(SqlQueries.deleteCurrencyById, new Object[]{id});
    }

    /**
     * Reads the cache, not the database.
     */
    public static ArrayList<Currency> getList() {
        return CacheManager.getInstance().getCurrenciesById().getItems();
    }

    /**
     * Runs initCurrency, then setHomeCurrencyById with the id; it opens no transaction of its own.
     */
    public static void resetFor(int id) {
        readDb.execSQL(SqlQueries.initCurrency);
        readDb.execSQL(SqlQueries.setHomeCurrencyById, new Object[]{id});
    }
}
