/*
 * Provides the account data used by pickers, editors and sync. The grouping methods build
 * type-keyed or person-keyed maps and give each account a balance equal to its initial amount plus
 * its entry in the shared balanceById map. That map is rebuilt only when AppState's account or
 * transaction version differs from the cached pair (a saved transaction changes balances too), and
 * save and delete bump both counters so the next grouping call reloads it. Writes run inside
 * transactions on the inherited readDb and record a SyncLog, so local changes can be sent later.
 * processDownload applies server records, using the change time to decide whether a record wins
 * over local edits.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.IdGenerator;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.AccountBalance;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.model.SyncLog;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sync step for the account kind. All helpers are static and share the inherited readDb, the
 * CacheManager account cache and the static fields below; only the two SyncStep callbacks are
 * instance methods.
 */
public final class AccountDao extends SyncStep
{
    /**
     * The cursor is returned open, so the caller owns it and must close it.
     */
    public static Cursor queryAllDetails()
    {
        return readDb.rawQuery(SqlQueries.getAllAccountList, null);
    }

    /**
     * Same as queryAllDetails but runs SqlQueries.getAccountList; the caller closes the cursor.
     */
    public static Cursor queryAllRows()
    {
        return readDb.rawQuery(SqlQueries.getAccountList, null);
    }

    /**
     * Reads from the in-memory cache, not the database, so name checks and type filters below see
     * whatever the cache holds at call time.
     */
    public static ArrayList all()
    {
        return CacheManager.getInstance().getAccounts().getAccountList();
    }

    /**
     * Returns the account types that appear in the database, in query row order, skipping codes
     * that fromCode does not map. When excludeDebtTypes is true, the two debt types
     * (AccountPayable and AccountDue, see isDebtType) are filtered out.
     */
    public static ArrayList listTypes(boolean excludeDebtTypes)
    {
        Cursor cursor = null;
        ArrayList arraylist = new ArrayList();
        try
        {
            new AccountDao();
            cursor = readDb.rawQuery(SqlQueries.mobileUsedAccountTypeList, null);
            // A null cursor is treated like an empty result.
            while(cursor != null && cursor.moveToNext())
            {
                AccountType accounttype2 = AccountType.fromCode(cursor.getInt(cursor.getColumnIndex("AccountType")));
                if(accounttype2 != null)
                    arraylist.add(accounttype2);
            }
        }
        finally
        {
            // The cursor is closed even when fromCode or getColumnIndex throws.
            if(cursor != null)
                cursor.close();
        }
        ArrayList arraylist1;
        // Filtering copies into a new list, so the unfiltered list is returned untouched when
        // excludeDebtTypes is false.
        if(excludeDebtTypes)
        {
            arraylist1 = new ArrayList();
            for(int i = 0; i < arraylist.size(); i++)
            {
                AccountType accounttype1 = (AccountType)arraylist.get(i);
                if(!isDebtType(accounttype1))
                    arraylist1.add(accounttype1);
            }
            return arraylist1;
        }
        arraylist1 = arraylist;
        return arraylist1;
    }

    /**
     * Groups every account by type with fresh balances. Visible accounts stay under their own
     * type, while hidden or written-off accounts from all types are pooled under HiddenWriteOff.
     * includeDebtTypes true keeps the debt types, because it is passed inverted to listTypes.
     * Example: an account with initial amount 100 and a balanceById amount of -30 gets a balance of
     * 70; with no balanceById entry it gets 100.
     */
    public static Map balancedGroups(boolean includeDebtTypes)
    {
        LinkedHashMap linkedhashmap = new LinkedHashMap();
        ArrayList arraylist = new ArrayList();
        int accountVersion = AppState.getInstance().accountVersion;
        int transVersion = AppState.getInstance().transVersion;
        // The cached pair starts at -1, so the first call reloads unless the AppState counters
        // also equal -1.
        if(cachedAccountVersion != accountVersion || cachedTransVersion != transVersion)
        {
            reloadBalances();
            cachedAccountVersion = accountVersion;
            cachedTransVersion = transVersion;
        }
        // Inverted on purpose: listTypes drops debt types when its argument is true, so
        // balancedGroups(false) excludes them and balancedGroups(true) keeps them.
        Iterator iterator = listTypes(!includeDebtTypes).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            AccountType accounttype2 = (AccountType)iterator.next();
            ArrayList arraylist1 = ofType(accounttype2.getCode());
            ArrayList arraylist2 = new ArrayList();
            Iterator iterator1 = arraylist1.iterator();
            while(iterator1.hasNext()) 
            {
                Account account2 = (Account)iterator1.next();
                AccountBalance accountbalance = (AccountBalance)balanceById.get(Integer.valueOf(account2.getId()));
                double d = account2.getInitialAmount();
                double d1;
                if(accountbalance == null)
                    d1 = 0.0D;
                else
                    d1 = accountbalance.getAmount();
                // The balance is written both to the listed object and to the cache entry with the
                // same id, so either reference shows the new figure.
                Account account1 = (Account)CacheManager.getInstance().getAccounts().get(Integer.valueOf(account2.getId()));
                account2.setBalance(d + d1);
                account1.setBalance(d + d1);
                // Hidden or written-off accounts go to one shared list instead of their type's
                // list.
                if(account2.isHidden().booleanValue() || account2.isWrittenOff().booleanValue())
                    arraylist.add(account2);
                else
                    arraylist2.add(account2);
            }
            // A type whose accounts are all hidden or written off gets no key of its own.
            if(arraylist2.size() > 0)
                linkedhashmap.put(accounttype2, arraylist2);
        } while(true);
        // Added after the loop, and LinkedHashMap keeps insertion order, so the pooled bucket
        // always comes last.
        if(arraylist.size() > 0)
            linkedhashmap.put(AccountType.HiddenWriteOff, arraylist);
        return linkedhashmap;
    }

    /**
     * Returns visible accounts by type with fresh balances. When withNone is true, a "none"
     * placeholder with id 0 goes at the head of type's list. type must then be one
     * of the in-use types, because its list is fetched without a null check.
     */
    public static Map groupsOfType(boolean withNone, AccountType type)
    {
        Map map = visibleGroupsByType();
        if(withNone)
            ((ArrayList)map.get(type)).add(0, new Account(0, AccountUtil.getStringById(R.string.none), AccountType.Cash, 0, 0));
        Iterator iterator = map.entrySet().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            ArrayList arraylist = new ArrayList();
            Iterator iterator1 = ((ArrayList)entry.getValue()).iterator();
            while(iterator1.hasNext()) 
            {
                Account account = (Account)iterator1.next();
                int i = account.getId();
                // The id-0 placeholder is always kept; every other hidden or written-off account
                // is skipped.
                if(i != 0 && (account.isHidden().booleanValue() || account.isWrittenOff().booleanValue()))
                    continue;
                // Only stored accounts (id > 0) get a balance; the placeholder keeps the values it
                // was built with.
                if(i > 0)
                {
                    AccountBalance accountbalance = (AccountBalance)balanceById.get(Integer.valueOf(i));
                    double d = account.getInitialAmount();
                    double d1;
                    if(accountbalance == null)
                        d1 = 0.0D;
                    else
                        d1 = accountbalance.getAmount();
                    account.setBalance(d + d1);
                    ((Account)CacheManager.getInstance().getAccounts().get(Integer.valueOf(account.getId()))).setBalance(d + d1);
                }
                arraylist.add(account);
            }
            // Types left with no accounts are removed, because visibleGroupsByType keeps a key
            // even when its list is empty.
            if(arraylist.size() <= 0)
                iterator.remove();
            entry.setValue(arraylist);
        } while(true);
        return map;
    }

    /**
     * Like groupsOfType, but also shows the selected account when it is hidden or written off,
     * so an editor can still display the current choice. The rebuild loop below does not filter
     * hidden accounts, so the added account survives.
     */
    public static Map groupsOfTypeWithSelected(boolean withNone, AccountType type, int selectedId)
    {
        Map map = visibleGroupsByType();
        if(withNone)
            ((ArrayList)map.get(type)).add(0, new Account(0, AccountUtil.getStringById(R.string.none), AccountType.Cash, 0, 0));
        if(selectedId > 0)
        {
            Account account = Account.findById(selectedId);
            if(account != null && (account.isHidden().booleanValue() || account.isWrittenOff().booleanValue()))
            {
                AccountType accounttype3 = account.getType();
                ArrayList arraylist1;
                // A hidden account's type may have no visible accounts; a new key is then appended
                // at the end of the map.
                if(map.containsKey(accounttype3))
                {
                    arraylist1 = (ArrayList)map.get(accounttype3);
                } else
                {
                    arraylist1 = new ArrayList();
                    map.put(accounttype3, arraylist1);
                }
                arraylist1.add(account);
                // The whole list, including any placeholder, is re-sorted by Account's natural
                // order so the added account takes its sorted place.
                Collections.sort(arraylist1);
            }
        }
        Iterator iterator = map.entrySet().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            ArrayList arraylist = new ArrayList();
            Iterator iterator1 = ((ArrayList)entry.getValue()).iterator();
            while(iterator1.hasNext()) 
            {
                Account account1 = (Account)iterator1.next();
                int j = account1.getId();
                // As in groupsOfType, only stored ids get a recomputed balance.
                if(j > 0)
                {
                    AccountBalance accountbalance = (AccountBalance)balanceById.get(Integer.valueOf(j));
                    double d = account1.getInitialAmount();
                    double d1;
                    if(accountbalance == null)
                        d1 = 0.0D;
                    else
                        d1 = accountbalance.getAmount();
                    account1.setBalance(d + d1);
                    ((Account)CacheManager.getInstance().getAccounts().get(Integer.valueOf(account1.getId()))).setBalance(d + d1);
                }
                arraylist.add(account1);
            }
            if(arraylist.size() <= 0)
                iterator.remove();
            entry.setValue(arraylist);
        } while(true);
        return map;
    }

    /**
     * The id is bound as a string argument; the returned cursor must be closed by the caller.
     */
    public static Cursor queryByAccountId(int i)
    {
        String as[] = new String[1];
        as[0] = String.valueOf(i);
        return readDb.rawQuery(SqlQueries.loadAccountById, as);
    }

    /**
     * Lists the accounts that can be the other side of a transfer from account: visible, in the
     * same currency (any, from the default account, which has none) and not the account itself,
     * grouped by type. With withNone false, groupsOfType ignores its type argument.
     */
    public static Map transferTargets(Account account, int selectedId)
    {
        LinkedHashMap linkedhashmap = new LinkedHashMap();
        Map map = groupsOfType(false, account.getType());
        for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            ArrayList arraylist = new ArrayList();
            Iterator iterator1 = ((ArrayList)entry.getValue()).iterator();
            while(iterator1.hasNext()) 
            {
                Account account1 = (Account)iterator1.next();
                if(!account1.isWrittenOff().booleanValue() && !account1.isHidden().booleanValue() && account1.getId() != account.getId() && (account.getCurrency() == null || account1.getCurrency().getCurrencyId() == account.getCurrency().getCurrencyId()))
                    arraylist.add(account1);
            }
            // Types whose accounts were all filtered out are not copied, so no empty lists are
            // returned.
            if(arraylist.size() > 0)
                linkedhashmap.put((AccountType)entry.getKey(), arraylist);
        }

        if(selectedId > 0)
        {
            Account account2 = Account.findById(selectedId);
            // Only a hidden or written-off selection needs adding, since a visible account in the
            // same currency is already listed; a selection in another currency is never added.
            if(account2 != null && (account2.isHidden().booleanValue() || account2.isWrittenOff().booleanValue()) && account2.getCurrency().getCurrencyId() == account.getCurrency().getCurrencyId())
                if(linkedhashmap.containsKey(account2.getType()))
                {
                    ((ArrayList)linkedhashmap.get(account2.getType())).add(account2);
                } else
                {
                    ArrayList arraylist1 = new ArrayList();
                    arraylist1.add(account2);
                    linkedhashmap.put(account2.getType(), arraylist1);
                }
        }
        return linkedhashmap;
    }

    /**
     * For Borrow and Tackback, returns each visible person mapped to their debt accounts, and
     * accountsFor supplies an unsaved default when a person has none. For other kinds, returns
     * balancedGroups(false) keyed by type with a "none" placeholder first in the Cash list, so at
     * least one visible Cash account must exist for that list to be found.
     */
    public static Map groupsByKind(TransactionType transactiontype)
    {
        LinkedHashMap linkedhashmap = new LinkedHashMap();
        if(transactiontype == TransactionType.Borrow || transactiontype == TransactionType.Tackback)
        {
            ArrayList arraylist = new ArrayList();
            Iterator iterator1 = PersonalDao.all().iterator();
            do
            {
                if(!iterator1.hasNext())
                    break;
                Person person = (Person)iterator1.next();
                // Hidden persons are left out entirely.
                if(!person.isHidden())
                {
                    ArrayList arraylist1 = accountsFor(person, transactiontype);
                    linkedhashmap.put(person, arraylist1);
                }
            } while(true);
        } else
        {
            // false drops the debt types, but the HiddenWriteOff bucket is still included when any
            // account is hidden or written off.
            Map map = balancedGroups(false);
            ArrayList arraylist2 = (ArrayList)map.get(AccountType.Cash);
            arraylist2.add(0, new Account(0, AccountUtil.getStringById(R.string.none), AccountType.Cash, 0, 0));
            Iterator iterator2 = arraylist2.iterator();
            do
            {
                if(!iterator2.hasNext())
                    break;
                Account account = (Account)iterator2.next();
                // Only the Cash list is filtered here; other lists are kept as balancedGroups
                // built them.
                if(account.isHidden().booleanValue() || account.isWrittenOff().booleanValue())
                    iterator2.remove();
            } while(true);
            linkedhashmap.putAll(map);
        }
        return linkedhashmap;
    }

    /**
     * Adds the selected account when it is hidden or written off. For Borrow and Tackback the
     * map is keyed by Person, so the account is placed under a type key alongside the person keys.
     */
    public static Map groupsByKindWithSelected(TransactionType transactiontype, int selectedId)
    {
        Map map = groupsByKind(transactiontype);
        if(selectedId > 0)
        {
            Account account = Account.findById(selectedId);
            if(account != null && (account.isHidden().booleanValue() || account.isWrittenOff().booleanValue()))
            {
                AccountType accounttype = account.getType();
                ArrayList arraylist;
                if(map.containsKey(accounttype))
                {
                    arraylist = (ArrayList)map.get(accounttype);
                } else
                {
                    arraylist = new ArrayList();
                    map.put(accounttype, arraylist);
                }
                arraylist.add(account);
            }
        }
        return map;
    }

    /**
     * Returns the counterpart choices for a transaction on account; a null account gives an empty
     * map. By kindCodesOf, codes 6 and 7 are Loan and Return, and 5 and 8 are Borrow and Tackback;
     * every other kind also gives an empty map.
     */
    public static Map groupsForAccount(TransactionType transactiontype, Account account)
    {
        LinkedHashMap linkedhashmap = new LinkedHashMap();
        if(account == null)
            return linkedhashmap;
        if(kindCodesOf()[transactiontype.ordinal()] == 6 || kindCodesOf()[transactiontype.ordinal()] == 7)
        {
            // Id 0 is the "none" placeholder; choosing it lifts the visibility, currency and id
            // filters.
            boolean anyAccount = false;
            if(account.getId() == 0)
                anyAccount = true;
            for(Iterator iterator2 = PersonalDao.all().iterator(); iterator2.hasNext();)
            {
                Person person = (Person)iterator2.next();
                ArrayList arraylist1 = new ArrayList();
                ArrayList arraylist2 = accountsFor(person, transactiontype);
                if(arraylist2.size() > 0)
                {
                    Iterator iterator4 = arraylist2.iterator();
                    do
                    {
                        if(!iterator4.hasNext())
                            break;
                        Account account3 = (Account)iterator4.next();
                        if(anyAccount)
                            arraylist1.add(account3);
                        else
                        if(!account3.isWrittenOff().booleanValue() && !account3.isHidden().booleanValue() && account3.getCurrency().getCurrencyId() == account.getCurrency().getCurrencyId() && account3.getId() > 0)
                            arraylist1.add(account3);
                    } while(true);
                    if(arraylist1.size() <= 0)
                        arraylist1.add(createDefault(person, transactiontype, account.getCurrency().getCurrencyId()));
                    // Hidden persons are still processed but never placed in the map.
                    if(!person.isHidden() && arraylist1.size() > 0)
                        linkedhashmap.put(person, arraylist1);
                }
            }

            return linkedhashmap;
        } else
        if(kindCodesOf()[transactiontype.ordinal()] == 5 || kindCodesOf()[transactiontype.ordinal()] == 8)
        {
            LinkedHashMap linkedhashmap1 = new LinkedHashMap();
            Iterator iterator = balancedGroups(false).entrySet().iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                ArrayList arraylist = new ArrayList();
                // The placeholder keeps the Cash list non-empty, so Cash is always present when
                // balancedGroups has a visible Cash account.
                if(entry.getKey() == AccountType.Cash)
                    arraylist.add(0, new Account(0, AccountUtil.getStringById(R.string.none), AccountType.Cash, 0, 0));
                // A stored account excludes itself and other currencies; an unsaved or placeholder
                // account (id <= 0) allows any visible account.
                if(account.getId() > 0)
                {
                    Iterator iterator1 = ((ArrayList)entry.getValue()).iterator();
                    do
                    {
                        if(!iterator1.hasNext())
                            break;
                        Account account1 = (Account)iterator1.next();
                        if(!account1.isWrittenOff().booleanValue() && !account1.isHidden().booleanValue() && account1.getId() != account.getId() && account1.getCurrency().getCurrencyId() == account.getCurrency().getCurrencyId())
                            arraylist.add(account1);
                    } while(true);
                } else
                {
                    Iterator iterator3 = ((ArrayList)entry.getValue()).iterator();
                    do
                    {
                        if(!iterator3.hasNext())
                            break;
                        Account account2 = (Account)iterator3.next();
                        if(!account2.isWrittenOff().booleanValue() && !account2.isHidden().booleanValue())
                            arraylist.add(account2);
                    } while(true);
                }
                // The HiddenWriteOff bucket holds only filtered-out accounts, so it ends up empty
                // and is dropped here.
                if(arraylist.size() > 0)
                    linkedhashmap1.put((AccountType)entry.getKey(), arraylist);
            } while(true);
            linkedhashmap.putAll(linkedhashmap1);
            return linkedhashmap;
        }
        return linkedhashmap;
    }

    /**
     * Adds the selection when it is hidden or written off and matches account's currency; account
     * must be non-null whenever selectedId > 0, because its currency is read here.
     */
    public static Map groupsForAccountWithSelected(TransactionType transactiontype, Account account, int selectedId)
    {
        Map map = groupsForAccount(transactiontype, account);
        if(selectedId > 0)
        {
            Account account1 = Account.findById(selectedId);
            if(account1 != null && (account1.isHidden().booleanValue() || account1.isWrittenOff().booleanValue()) && account1.getCurrency().getCurrencyId() == account.getCurrency().getCurrencyId())
                if(map.containsKey(account1.getType()))
                {
                    ((ArrayList)map.get(account1.getType())).add(account1);
                } else
                {
                    ArrayList arraylist = new ArrayList();
                    arraylist.add(account1);
                    map.put(account1.getType(), arraylist);
                }
        }
        return map;
    }

    /**
     * Binds the amount first and the account id second, in the order of SqlQueries.modifyBalance's
     * placeholders.
     */
    public static void updateBalance(int i, double d)
    {
        Object aobj[] = new Object[2];
        aobj[0] = Double.valueOf(d);
        aobj[1] = Integer.valueOf(i);
        readDb.execSQL(SqlQueries.modifyBalance, aobj);
    }

    /**
     * Inserts or updates account in one transaction, records a change log entry, refreshes the
     * cache and bumps the AppState counters; returns the account id. The first check rejects a
     * name or a memo longer than 50 characters. A DataException thrown inside the try
     * ends the transaction without marking it successful, so nothing is committed.
     */
    public static int save(Account account)
        throws DataException
    {
        if(account.getName().length() > 50 || account.getMemo().length() > 50)
            throw new DataException(AccountUtil.getStringById(R.string.account_name_or_memo_overstep));
        readDb.beginTransaction();
        try
        {
            ActionType actiontype;
            if(account.getId() > 0)
            {
                int i1 = account.getId();
                String s1 = account.getName();
                // another account already uses this name
                boolean flag1 = false;
                // Only a non-empty name is checked; the match is an exact, case-sensitive equals
                // against every other cached id.
                if(i1 > 0 && s1 != null && s1.length() != 0)
                {
                    Iterator iterator = all().iterator();
                    while(iterator.hasNext())
                    {
                        Account account3 = (Account)iterator.next();
                        if(account3.getName().equals(s1) && account3.getId() != i1)
                        {
                            flag1 = true;
                            break;
                        }
                    }
                }
                if(flag1)
                    throw new DataException(AccountUtil.getStringById(R.string.acct_name_is_used));
                actiontype = ActionType.MODIFY;
                update(account);
                // The cache entry is removed now and put back only after the transaction is marked
                // successful.
                CacheManager.getInstance().getAccounts().remove(Integer.valueOf(account.getId()));
            } else
            {
                if(nameExists(account.getName()))
                    throw new DataException(AccountUtil.getStringById(R.string.acct_name_is_used));
                actiontype = ActionType.ADD;
                // A fresh uuid identifies the new account for sync.
                account.setUuid(IdGenerator.generate());
                insert(account);
                new AccountDao();
                // The new id is read as the largest id in the table, which relies on the row
                // inserted just above inside this same transaction.
                account.setId(maxId());
            }
            // Except for the "none" placeholder name, the entered value is treated as the current
            // balance, and the initial amount is derived from it. Example: balance 500 with a
            // balanceById amount of 120 gives an initial amount of 380; with no entry it stays
            // 500.
            if(!account.getName().equals(DateUtils.getString(R.string.none)))
            {
                AccountBalance accountbalance = (AccountBalance)balanceById.get(Integer.valueOf(account.getId()));
                double d = 0.0D;
                if(accountbalance != null)
                    d = accountbalance.getAmount();
                account.setInitialAmount(account.getBalance() - d);
            }
            // Written even for a new account, because insert bound the initial amount before it
            // was derived.
            updateBalance(account.getId(), account.getInitialAmount());
            SyncLog synclog1 = new SyncLog(account.getId(), actiontype, defaultKind);
            ChangeLog.record(synclog1);
            readDb.setTransactionSuccessful();
            CacheManager.getInstance().getAccounts().put(Integer.valueOf(account.getId()), account);
            AppState appstate1 = AppState.getInstance();
            // Both counters move, so the next balancedGroups or visibleGroupsByType call sees a
            // changed pair and reloads balances.
            appstate1.transVersion = 1 + appstate1.transVersion;
            AppState appstate2 = AppState.getInstance();
            appstate2.accountVersion = 1 + appstate2.accountVersion;
            return account.getId();
        }
        finally
        {
            readDb.endTransaction();
        }
    }

    /**
     * Used when a downloaded record is deleted. It marks the account deleted, then deletes its
     * journal and transaction rows, binding the id twice because those statements take it in two
     * places. It opens no transaction of its own, writes no change log and leaves the cache alone;
     * processDownload supplies the transaction.
     */
    public static void deleteById(int i)
    {
        Object aobj2[] = new Object[1];
        aobj2[0] = Integer.valueOf(i);
        readDb.execSQL(SqlQueries.logicDeleteAccountById, aobj2);
        Object aobj[] = new Object[2];
        aobj[0] = Integer.valueOf(i);
        aobj[1] = Integer.valueOf(i);
        readDb.execSQL(SqlQueries.deleteJournalRecordWithAcctID, aobj);
        Object aobj1[] = new Object[2];
        aobj1[0] = Integer.valueOf(i);
        aobj1[1] = Integer.valueOf(i);
        readDb.execSQL(SqlQueries.deleteTransactionByAccountID, aobj1);
    }

    /**
     * Deletes an account locally and records the deletion for sync. Written-off accounts are
     * refused with a DataException, and in that case nothing is committed. deleteById then removes
     * its journal and transaction rows, as a downloaded delete does. The cache and counters
     * are updated only after the transaction is marked successful.
     */
    public static void delete(int i)
        throws DataException
    {
        readDb.beginTransaction();
        try
        {
            Account account = Account.findById(i);
            if(account.isWrittenOff().booleanValue())
                throw new DataException(AccountUtil.getStringById(R.string.account_isWriteOff));
            Object aobj[] = new Object[1];
            aobj[0] = Integer.valueOf(i);
            readDb.execSQL(SqlQueries.logicDeleteAccountById, aobj);
            new IncomeExpenseDao();
            deleteById(i);
            SyncLog synclog = new SyncLog(account.getId(), ActionType.DELETE, defaultKind);
            ChangeLog.record(synclog);
            readDb.setTransactionSuccessful();
            CacheManager.getInstance().getAccounts().remove(Integer.valueOf(i));
            AppState appstate = AppState.getInstance();
            appstate.transVersion = 1 + appstate.transVersion;
            AppState appstate1 = AppState.getInstance();
            appstate1.accountVersion = 1 + appstate1.accountVersion;
        }
        finally
        {
            readDb.endTransaction();
        }
    }

    /**
     * By the typeCodes table, case 6 is AccountPayable and case 17 is AccountDue; every other type
     * is not a debt type.
     */
    public static boolean isDebtType(AccountType type)
    {
        switch(typeCodes()[type.ordinal()])
        {
        default:
            return false;

        case 6: // '\006'
        case 17: // '\021'
            return true;
        }
    }

    /**
     * Builds a name no cached account uses. Payable and due accounts format account_pay or
     * account_due with s, typically a person's name; other types join the "mine" string with the
     * display name up to its first "(".
     */
    public static String defaultName(AccountType type, String s)
    {
        String s1;
        int i = 1;
        switch(typeCodes()[type.ordinal()])
        {
        default:
            s1 = AccountUtil.getStringById(R.string.mine) + DateUtils.findMatch("^[^(]*", type.getLabel());
            break;

        case 6: // '\006'
            s1 = String.format(AccountUtil.getStringById(R.string.account_pay), new Object[] {
                s
            });
            break;

        case 17: // '\021'
            s1 = String.format(AccountUtil.getStringById(R.string.account_due), new Object[] {
                s
            });
            break;
        }
        // append a counter until the name is free
        String s2;
        // The counter starts at 1 and is appended to the base name. Example: if "X" and "X1" are
        // taken, the result is "X2".
        for(s2 = s1; nameExists(s2); i++)
            s2 = s1 + i;

        return s2;
    }

    /**
     * Exact, case-sensitive membership test against the names of all cached accounts.
     */
    private static boolean nameExists(String s)
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = all();
        for(Iterator iterator = arraylist1.iterator(); iterator.hasNext(); arraylist.add(((Account)iterator.next()).getName()));
        return arraylist.contains(s);
    }

    /**
     * Builds an unsaved account with id -1 for person, typed by the transaction kind and named by
     * defaultName, in the currency with the given id. Nothing is written to the database.
     */
    private static Account createDefault(Person person, TransactionType transactiontype, int currencyId)
    {
        AccountType accounttype2 = typeForKind(transactiontype);
        int personId = person.getPersonId();
        return new Account(-1, defaultName(accounttype2, person.getName()), accounttype2, currencyId, personId);
    }

    /**
     * Returns person's cached accounts of the debt type matching the kind, including hidden and
     * written-off ones. The list is never empty: a default with currency id -1 is added when
     * nothing matches.
     */
    private static ArrayList accountsFor(Person person, TransactionType transactiontype)
    {
        ArrayList arraylist = new ArrayList();
        AccountType accounttype2 = typeForKind(transactiontype);
        ArrayList arraylist1 = all();
        Iterator iterator = arraylist1.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Account account = (Account)iterator.next();
            if(account.getPersonId() == person.getPersonId() && account.getType() == accounttype2)
                arraylist.add(account);
        } while(true);
        if(arraylist.size() <= 0)
            arraylist.add(createDefault(person, transactiontype, -1));
        return arraylist;
    }

    /**
     * Maps the transaction kind to a debt type: Loan (6) and Tackback (8) give AccountDue, Borrow
     * (5) and Return (7) give AccountPayable, and any other kind gives null.
     */
    private static AccountType typeForKind(TransactionType transactiontype)
    {
        switch(kindCodesOf()[transactiontype.ordinal()])
        {
        default:
            return null;

        case 6: // '\006'
        case 8: // '\b'
            return AccountType.AccountDue;

        case 5: // '\005'
        case 7: // '\007'
            return AccountType.AccountPayable;
        }
    }

    /**
     * Binds 13 values in the order of SqlQueries.saveAccount's placeholders, stamping the current
     * time as the creation date and storing hidden and written-off as 0 or 1. The generated id is
     * not read back here; save reads it afterwards with maxId.
     */
    private static void insert(Account account)
    {
        Object aobj[] = new Object[13];
        aobj[0] = account.getName();
        aobj[1] = Integer.valueOf(account.getType().getCode());
        aobj[2] = Integer.valueOf(account.getCurrency().getCurrencyId());
        aobj[3] = Double.valueOf(account.getInitialAmount());
        aobj[4] = account.getMemo();
        aobj[5] = Integer.valueOf(account.getPersonId());
        aobj[6] = DateUtils.formatDate(new Date());
        byte byte0;
        if(account.isHidden().booleanValue())
            byte0 = 1;
        else
            byte0 = 0;
        aobj[7] = Integer.valueOf(byte0);
        byte byte1;
        if(account.isWrittenOff().booleanValue())
            byte1 = 1;
        else
            byte1 = 0;
        aobj[8] = Integer.valueOf(byte1);
        aobj[9] = account.getUuid();
        aobj[10] = Boolean.valueOf(account.isChanged());
        aobj[11] = Integer.valueOf(account.getSysId());
        aobj[12] = Integer.valueOf(account.getSortOrder());
        readDb.execSQL(SqlQueries.saveAccount, aobj);
    }

    /**
     * Binds the changed flag first and the account id last, matching SqlQueries.updateAccount's
     * placeholder order; the other fields follow the same order as insert.
     */
    private static void update(Account account)
    {
        Object aobj[] = new Object[11];
        byte byte0;
        if(account.isChanged())
            byte0 = 1;
        else
            byte0 = 0;
        aobj[0] = Integer.valueOf(byte0);
        aobj[1] = account.getName();
        aobj[2] = Integer.valueOf(account.getType().getCode());
        aobj[3] = Integer.valueOf(account.getCurrency().getCurrencyId());
        aobj[4] = Double.valueOf(account.getInitialAmount());
        aobj[5] = account.getMemo();
        aobj[6] = Integer.valueOf(account.getPersonId());
        byte byte1;
        if(account.isHidden().booleanValue())
            byte1 = 1;
        else
            byte1 = 0;
        aobj[7] = Integer.valueOf(byte1);
        byte byte2;
        if(account.isWrittenOff().booleanValue())
            byte2 = 1;
        else
            byte2 = 0;
        aobj[8] = Integer.valueOf(byte2);
        aobj[9] = account.getUuid();
        aobj[10] = Integer.valueOf(account.getId());
        readDb.execSQL(SqlQueries.updateAccount, aobj);
    }

    /**
     * Loads an account by the given server id through loadAccountBySysId; returns null when the
     * cursor is null or empty. The finally block closes the cursor on every return path.
     */
    private static Account findBySysId(int i)
    {
        Account account = null;
        Cursor cursor = null;
        try
        {
            new AccountDao();
            String as[] = new String[1];
            as[0] = String.valueOf(i);
            cursor = readDb.rawQuery(SqlQueries.loadAccountBySysId, as);
            if(cursor == null)
                return account;
            if(!cursor.moveToNext())
                return account;
            return Account.fromCursor(cursor);
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Runs loadAccountByUUID with s and returns the first matching account, or null when s is null
     * or no row matches. The download uses it to find deleted records that have no server id.
     */
    private static Account findByUuid(String s)
    {
        Account account = null;
        if(s != "" && s != null)
        {
            Cursor cursor = null;
            try
            {
                new AccountDao();
                String as[] = new String[1];
                as[0] = s;
                cursor = readDb.rawQuery(SqlQueries.loadAccountByUUID, as);
                if(cursor.moveToNext())
                    return Account.fromCursor(cursor);
            }
            finally
            {
                if(cursor != null)
                    cursor.close();
            }
        }
        return account;
    }

    /**
     * Refreshes balances when the counters changed, then maps every in-use type, debt types
     * included, to its sorted visible accounts. A type may map to an empty list, so callers remove
     * empty entries themselves.
     */
    private static Map visibleGroupsByType()
    {
        LinkedHashMap linkedhashmap = new LinkedHashMap();
        int accountVersion = AppState.getInstance().accountVersion;
        int transVersion = AppState.getInstance().transVersion;
        if(cachedAccountVersion != accountVersion || cachedTransVersion != transVersion)
        {
            reloadBalances();
            cachedAccountVersion = accountVersion;
            cachedTransVersion = transVersion;
        }
        for(Iterator iterator = listTypes(false).iterator(); iterator.hasNext();)
        {
            AccountType accounttype2 = (AccountType)iterator.next();
            ArrayList arraylist = visibleOfType(accounttype2.getCode());
            Collections.sort(arraylist);
            linkedhashmap.put(accounttype2, arraylist);
        }

        return linkedhashmap;
    }

    /**
     * Filters ofType to accounts that are neither hidden nor written off.
     */
    private static ArrayList visibleOfType(int i)
    {
        ArrayList arraylist = new ArrayList();
        Iterator iterator = ofType(i).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Account account = (Account)iterator.next();
            if(!account.isHidden().booleanValue() && !account.isWrittenOff().booleanValue())
                arraylist.add(account);
        } while(true);
        return arraylist;
    }

    /**
     * Selects cached accounts whose type code equals i, sorted by Account's natural order; hidden
     * and written-off accounts are included.
     */
    private static ArrayList ofType(int i)
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = all();
        Iterator iterator = arraylist1.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Account account = (Account)iterator.next();
            if(account.getType().getCode() == i)
                arraylist.add(account);
        } while(true);
        Collections.sort(arraylist);
        return arraylist;
    }

    /**
     * Returns the first column of the max-id query, or 0 when there is no row.
     */
    private static int maxId()
    {
        Cursor cursor = null;
        int i = 0;
        try
        {
            cursor = readDb.rawQuery(SqlQueries.selectMaxAccountID, null);
            if(cursor != null && cursor.moveToNext())
                i = cursor.getInt(0);
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return i;
    }

    /**
     * Replaces the whole balance map; it is reached only when the AppState counters differ from
     * the cached pair.
     */
    private static void reloadBalances()
    {
        balanceById = MonthlyStats.indexById(MonthlyStats.getAccountTotals(0));
    }

    /**
     * Clears cached names after a sync, since downloaded records may have renamed accounts.
     */
    @Override
    public final void onSyncComplete()
    {
        CacheManager.getInstance().clearAccountCaches();
    }

    /**
     * Applies downloaded account records in one transaction. A cancel stops the loop, but the
     * records already applied are still committed, because success is marked after the loop. Each
     * record finds its local match by server id, or by uuid when it has none. Records are skipped
     * when a delete has no local match or when the currency or the debt person cannot be resolved.
     */
    @Override
    public final void processDownload(JsonArray jsonarray, CancelSignal cancelsignal)
        throws JSONException
    {
        readDb.beginTransaction();
        try
        {
            for(int i = 0; i < jsonarray.size() && !cancelsignal.isCancelled(); i++)
            {
                // The Gson element is converted to text and parsed again as an org.json object for
                // Account.fromJson.
                Account account = Account.fromJson(new JSONObject(jsonarray.get(i).toString()));
                Date date = account.getChangeTime();
                Account account1;
                if(account.getSysId() > 0)
                {
                    account1 = findBySysId(account.getSysId());
                    // When the server id matches but the uuid differs, the local row adopts the
                    // server uuid before anything else is written.
                    if(account1 != null && !account.getUuid().equals(account1.getUuid()))
                    {
                        account1.setUuid(account.getUuid());
                        update(account1);
                    }
                } else
                if(account.getChangeFlag() == ActionType.DELETE)
                    account1 = findByUuid(account.getUuid());
                else
                    account1 = Account.findCachedByUuid(account.getUuid());
                if(account.getChangeFlag() == ActionType.DELETE)
                {
                    if(account1 == null)
                        continue;
                    account.setId(account1.getId());
                } else
                {
                    Currency currency = CurrencySync.findByUuid(account.getCurrencyCode());
                    if(currency == null)
                        continue;
                    account.setCurrency(currency);
                    // Debt accounts need their person resolved locally by uuid; otherwise the
                    // record is skipped.
                    if(isDebtType(account.getType()))
                    {
                        Person person = PersonalDao.findByUuid(account.getPersonUuid());
                        if(person == null)
                            continue;
                        account.setPersonId(person.getPersonId());
                    }
                    // Starts as an add and becomes a modify carrying the local id when a local
                    // match exists.
                    account.setChangeFlag(ActionType.ADD.getCode());
                    if(account1 != null)
                    {
                        account.setChangeFlag(ActionType.MODIFY.getCode());
                        account.setId(account1.getId());
                    }
                }
                // apply only changes not older than the last local change
                Date date1 = ChangeLog.getLastChangeTime(defaultKind, account.getId());
                // Applied when the server change is at least as new as the last local change.
                // Example: server 10:05 against local 10:00 is applied, equal times are applied,
                // and server 09:55 is skipped.
                if(date.compareTo(date1) >= 0)
                {
                    // Clears the changed flag so the stored row does not carry a pending local
                    // change; deletes keep the flag as received.
                    if(account.getChangeFlag() != ActionType.DELETE)
                        account.setChanged(false);
                    // NONE and HIDDEN match no case, so such records are not written.
                    switch(actionCodesOf()[account.getChangeFlag().ordinal()])
                    {
                    case 2: // '\002'
                        insert(account);
                        break;

                    case 3: // '\003'
                        update(account);
                        break;

                    case 4: // '\004'
                        deleteById(account.getId());
                        break;
                    }
                }
            }

            readDb.setTransactionSuccessful();
        }
        finally
        {
            readDb.endTransaction();
        }
    }

    // lazily built lookup from AccountType ordinal to switch case number
    private static int[] typeCodes()
    {
        int ai[] = accountTypeCodes;
        if(ai == null)
        {
            // Ordinals not set below stay 0, which matches no case and falls to the default
            // branch; a constant missing at run time is skipped through NoSuchFieldError.
            ai = new int[AccountType.values().length];
            try
            {
                ai[AccountType.AccountDue.ordinal()] = 17;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.AccountPayable.ordinal()] = 6;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.AdvancePayment.ordinal()] = 18;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.AdvancesReceived.ordinal()] = 16;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.BankProduct.ordinal()] = 15;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.Bond.ordinal()] = 9;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.Cash.ordinal()] = 2;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.CreditCard.ordinal()] = 4;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.Current.ordinal()] = 3;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.DeferredExpenses.ordinal()] = 19;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.Fixed.ordinal()] = 5;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.Forex.ordinal()] = 12;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.Goods.ordinal()] = 11;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.HiddenWriteOff.ordinal()] = 24;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.Insure.ordinal()] = 13;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.ListedSecurities.ordinal()] = 8;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.MarginTrading.ordinal()] = 22;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.MaterialAssets.ordinal()] = 7;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.MoneyFund.ordinal()] = 20;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.NetCredit.ordinal()] = 23;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.None.ordinal()] = 1;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.OpenendedFund.ordinal()] = 10;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.PreciousMetal.ordinal()] = 14;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[AccountType.Third.ordinal()] = 21;
            }
            catch(NoSuchFieldError _ex) { }
            // Stored once and reused; if two threads both build it at the same time, they produce
            // identical tables.
            accountTypeCodes = ai;
        }
        return ai;
    }

    // lazily built lookup from TransactionType ordinal to switch case number
    private static int[] kindCodesOf()
    {
        int ai[] = kindCodes;
        if(ai == null)
        {
            // Unset kinds stay 0 and hit the default branches of typeForKind and groupsForAccount.
            ai = new int[TransactionType.values().length];
            try
            {
                ai[TransactionType.AdjustmentOfBalance.ordinal()] = 9;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[TransactionType.Borrow.ordinal()] = 5;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[TransactionType.Exp.ordinal()] = 3;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[TransactionType.Inc.ordinal()] = 2;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[TransactionType.Loan.ordinal()] = 6;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[TransactionType.Return.ordinal()] = 7;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[TransactionType.Tackback.ordinal()] = 8;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[TransactionType.Transfer.ordinal()] = 4;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[TransactionType.none.ordinal()] = 1;
            }
            catch(NoSuchFieldError _ex) { }
            kindCodes = ai;
        }
        return ai;
    }

    // lazily built lookup from ActionType ordinal to switch case number
    private static int[] actionCodesOf()
    {
        int ai[] = actionCodes;
        if(ai == null)
        {
            // Unset actions stay 0, so processDownload writes nothing for them.
            ai = new int[ActionType.values().length];
            try
            {
                ai[ActionType.ADD.ordinal()] = 2;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[ActionType.DELETE.ordinal()] = 4;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[ActionType.HIDDEN.ordinal()] = 5;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[ActionType.MODIFY.ordinal()] = 3;
            }
            catch(NoSuchFieldError _ex) { }
            try
            {
                ai[ActionType.NONE.ordinal()] = 1;
            }
            catch(NoSuchFieldError _ex) { }
            actionCodes = ai;
        }
        return ai;
    }

    /**
     * Holds the typeCodes table; it is null until first use.
     */
    private static int accountTypeCodes[];
    /**
     * Maps an Integer account id to its AccountBalance; it is null until the first reloadBalances.
     */
    private static Map balanceById;
    private static int kindCodes[];
    private static int actionCodes[];
    /**
     * The change-log kind used for every SyncLog entry and lastChangeTime lookup in this class.
     */
    private static SyncObjectType defaultKind = SyncObjectType.Account;
    /**
     * Paired with cachedTransVersion; -1 forces a reload on the first grouping call unless AppState
     * also holds -1.
     */
    private static int cachedAccountVersion = -1;
    private static int cachedTransVersion = -1;
}
