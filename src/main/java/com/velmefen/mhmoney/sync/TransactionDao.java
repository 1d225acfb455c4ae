/*
 * Reads and writes transactions and the pair of journal rows behind each one. Read methods run
 * date, account or page queries and turn each row into a Transaction subclass chosen by its
 * TransType column. save runs subclass validation, inserts or updates the row, replaces its links,
 * writes the out and in journal rows and logs the change, all in one database transaction. The
 * static account, category and currency ids are shared state that writeSplits reads, so they must be set by
 * saveSplits or reset by save right before the journal rows are written.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.IdGenerator;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.model.DebtTransaction;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.SyncLog;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.model.TransactionFactory;
import com.velmefen.mhmoney.model.TransferTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 * DB access to the Transaction table, implements Transaction related queries
 * 
 */
public abstract class TransactionDao extends SyncStep {
    
    /**
     * Static and shared by every instance and static method; writeSplits reads these instead of
     * taking them as arguments, so their values at that moment decide the journal rows.
     */
    protected static int categoryId = 0;
    protected static int incomeAccountId = 0;
    protected static int expenseAccountId = 0;
    /**
     * save does not reset this one, so a save keeps whatever currency id the last saveSplits call
     * left.
     */
    protected static int currencyId = 0;
    /**
     * Source recorded in every change-log entry this class writes.
     */
    protected static SyncObjectType defaultSource = SyncObjectType.Transaction;
    /**
     * Private and never reassigned here, so every transaction inserted by save gets ledger id 0.
     */
    private static int ledgerId = 0;

    /**
     * Subclass hook that save calls before any database work; throwing DataException rejects the
     * transaction with nothing written.
     */
    protected abstract void validate(Transaction trans) throws DataException;
    
    public TransactionDao() {
    }

    // Get transaction by id
    public static Cursor getCursorById(int id) {
        // The caller owns the returned cursor and must close it.
        return readDb.rawQuery(SqlQueries.loadMoneyTransByID, new String[] {
            String.valueOf(id)
        });
    }
    
    /**
     * java.util.Date takes years since 1900 and a 0-based month and normalises overflow, so month
     * 11 gives an upper bound of January 1 of the next year.
     */
    public static ArrayList getByMonth(int year, int month) {
        Date first = new Date(year, month, 1);
        Date last = new Date(year, month + 1, 1);
        return queryBetween(first, last);
    }

    /**
     * Transactions whose category has the given parent category. A parentCategoryId of 0
     * returns null rather than an empty list, unlike getByYear where 0 means all accounts.
     */
    public static ArrayList getByYearMonth(int parentCategoryId, int year, int month) {
        Date first;
        Date last;
        Cursor cursor;
        
        // If invalid category id passed, do nothing
        if(parentCategoryId == 0)
            return null;
        
        // A negative month means the whole year
        if(month < 0) {
            first = new Date(year, 0, 1);
            last = new Date(year + 1, 0, 1);
        } else {
            first = new Date(year, month, 1);
            last = new Date(year, month + 1, 1);            
        }
        
        
        ArrayList results = new ArrayList();
                
        cursor = readDb.rawQuery(SqlQueries.transactionListByParentCategory, new String[] {
                String.valueOf(parentCategoryId), DateUtils.formatDate(first), DateUtils.formatDate(last)
        });
        
        while (cursor.moveToNext()) {
            // TransType picks the Transaction subclass through the factory, and loadFromCursor
            // then fills it from the same row; the other read methods repeat this step.
            TransactionType transType = TransactionType.fromValue(cursor.getInt(cursor
                    .getColumnIndex("TransType")));
            Transaction trans = TransactionFactory
                    .createTransaction(transType);
            trans.loadFromCursor(cursor);
            results.add(trans);
        }
        cursor.close();
        
        return results;
    }

    /**
     * Here an account id of 0 selects transactions of every account.
     */
    public static ArrayList getByYear(int accountId, int year) {
        Cursor cursor;
        Date first = new Date(year, 0, 1);
        Date last = new Date(year + 1, 0, 1);
        ArrayList results = new ArrayList();
        
        if(accountId == 0) {
            cursor = readDb.rawQuery(SqlQueries.getTransListByDate, new String[] {
                    DateUtils.formatDate(first), DateUtils.formatDate(last)
            });            
        } else {
            // The id is bound twice because the account query has two placeholders for it.
            cursor = readDb.rawQuery(SqlQueries.getTransListByAccount, new String[] {
                    String.valueOf(accountId),
                    String.valueOf(accountId),
                    DateUtils.formatDate(first), DateUtils.formatDate(last)
            });
        }
            while (cursor.moveToNext()) {
                TransactionType transType = TransactionType.fromValue(cursor
                        .getInt(cursor.getColumnIndex("TransType")));
                Transaction trans = TransactionFactory
                        .createTransaction(transType);
                trans.loadFromCursor(cursor);
                results.add(trans);
            }
        cursor.close();
        return results;
    }
    
    // Get transactions by month and type
    public static ArrayList getByYearAndType(int year, int month,
            TransactionType type) {
        // Returns the month's list itself when type is none, so none means every type here, unlike
        // getByDayAndType and getByMonthAndType where it keeps only Inc and Exp.
        ArrayList all = getByMonth(year, month);
        ArrayList results = new ArrayList();
        if (type == TransactionType.none) {
            return all;
        } else {
            for (Object o : all) {
                if (((Transaction) o).getType() == type) {
                    results.add(o);
                }
            }
        }
        return results;
    }

    public static ArrayList getByDayAndType(int year, int month, int day, TransactionType type) {
        // Date normalises day + 1, so the last day of a month gets the first of the next month as
        // its upper bound.
        ArrayList list = queryBetween(new Date(year, month, day), new Date(year, month, day+1));
        ArrayList results = new ArrayList();
        if (type == TransactionType.none) {
            for(Object o : list) 
                if(((Transaction)o).getType() == TransactionType.Inc ||
                   ((Transaction)o).getType() == TransactionType.Exp) 
                    results.add(o);
           
        } else {
            for(Object o : list) 
                if(((Transaction)o).getType() == type) results.add(o);
        }
        return results;
    }
    
    public static ArrayList getByMonthAndType(int year, int month,
            TransactionType type) {
        // Same month range as getByMonth; only the handling of type none differs from
        // getByYearAndType.
        ArrayList list = queryBetween(new Date(year, month, 1), new Date(year, month+1, 1));
        ArrayList results = new ArrayList();
        if (type == TransactionType.none) {
            for(Object o : list) 
                if(((Transaction)o).getType() == TransactionType.Inc ||
                   ((Transaction)o).getType() == TransactionType.Exp) 
                    results.add(o);
           
        } else {
            for(Object o : list) 
                if(((Transaction)o).getType() == type) results.add(o);
        }
        return results;
    }
   
    // Search transactions, fetching them page by page until enough
    // matches are found or no records are left
    public static ArrayList search(String criteria, int index, int pageSize) {
        // index is the id where the next page query starts; after each page it becomes the id of
        // the page's last transaction. An index of 1 or less, or a pageSize of 0, returns an empty
        // list without querying.
        ArrayList result = new ArrayList();
        ArrayList page;
        Transaction trans;
        boolean iterate = true;
        Cursor cursor = null;
        
        // The match count is checked only before each page, so a page is always scanned whole:
        // with pageSize 20 and 19 matches so far, a fully matching next page returns 39.
        while (result.size() < pageSize && iterate && index > 1) {
            page = new ArrayList();
            try {
                cursor = readDb.rawQuery(SqlQueries.searchTransactionByKey, new String[] {
                       String.valueOf(index), String.valueOf(pageSize)
                });
                while(cursor != null && cursor.moveToNext()) {
                    // Get the transaction
                    TransactionType transType = TransactionType.fromValue(cursor
                            .getInt(cursor.getColumnIndex("TransType")));
                    trans = TransactionFactory
                            .createTransaction(transType);
                    trans.loadFromCursor(cursor);
                    page.add(trans);
                }
            } finally {
                if(cursor != null) cursor.close();
            }
           
            // A short page means no records are left
            if (page.size() < pageSize) {
                iterate = false;
            }
            
            // Fields are tried in order and the first match skips the remaining checks for that
            // transaction.
            for(Object o : page) {
                trans = (Transaction)o;
                boolean match = false;
                
                // Search account names of transfers and debts
                if (!match) {
                    TransactionType type = trans.getType();
                    if (type == TransactionType.Borrow
                            || type == TransactionType.Loan
                            || type == TransactionType.Return
                            || type == TransactionType.Tackback
                            || type == TransactionType.Transfer) {
                        String inAccount = "";
                        String outAccount = "";
                        // Transfers and debts both expose in and out accounts, but through
                        // different classes, hence the two casts.
                        switch (trans.getType()) {
                            case Transfer:
                                TransferTrans transTrans = (TransferTrans) trans;
                                inAccount = transTrans.getInAccount().getName();
                                outAccount = transTrans.getOutAccount().getName();
                                break;
                            case Borrow: //fall through
                            case Loan: //fall through
                            case Return: //fall through
                            case Tackback:
                                DebtTransaction debtTrans = (DebtTransaction) trans;
                                inAccount = debtTrans.getInAccount().getName();
                                outAccount = debtTrans.getOutAccount().getName();
                                break;
                        }
                        match = containsText(criteria, outAccount)
                                || containsText(criteria, inAccount);
                    }
                }
            
                // Search memo
                if (!match) {
                    match = containsText(criteria, trans.getMemo());
                }
                // Search date
                if (!match) {
                    // Dates are compared as yyyy-MM-dd text, so a fragment such as -07- matches
                    // every transaction in July of any year.
                    match = containsText(criteria, DateUtils.format(
                            "yyyy-MM-dd", trans.getDate()));
                }
                // Search amount
                if (!match) {
                    // String.valueOf on a double renders 12 as 12.0, so the criteria 12.00 does
                    // not match an amount of 12 while 12 and 2.0 do.
                    match = containsText(criteria, String.valueOf(trans.getAmount()));
                }                   
                // Search by item
                if (!match) {
                    String itemName = "";
                    // Only income and expense transactions have an item; for other types the name
                    // stays empty and matches no non-empty criteria.
                    switch (trans.getType()) {
                        case Exp: //fall through
                        case Inc:
                            IncomeExpenseTrans inTrans = (IncomeExpenseTrans) trans;
                            itemName = inTrans.getCategory().getName();
                            break;
                    }
                    match = containsText(criteria, itemName);
                }
                // Add into result
                if (match) {
                    result.add(trans);
                }
                
                // Prepare for next page retrieval if necessary
                index = trans.getId();
            }
        }
        
        return result;
    }

    // Query database for transactions between two dates
    private static ArrayList queryBetween(Date first, Date last) {
        // Shared by the month and day readers; both bounds are bound as database date strings, and
        // the cursor is closed even when loading a row throws.
        ArrayList results = new ArrayList();
        Cursor cursor = null;
        
        try {
            cursor = readDb.rawQuery(SqlQueries.getTransListByDate, new String[] {
                    DateUtils.formatDate(first), DateUtils.formatDate(last)
            });
            while (cursor.moveToNext()) {
                // Get the transaction
                TransactionType transType = TransactionType.fromValue(cursor
                        .getInt(cursor.getColumnIndex("TransType")));
                Transaction trans = TransactionFactory
                        .createTransaction(transType);
                trans.loadFromCursor(cursor);
                results.add(trans);
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        
        return results;
    }

    // Save splits of income/expense transactions
    public static void saveSplits(Transaction trans, int selectedIncomeAccountId,
            int selectedExpenseAccountId, int currencyId, int categoryId) {
        // saveSplits sets all four shared ids before writing, unlike save, which zeroes three of
        // them.
        TransactionDao.incomeAccountId = selectedIncomeAccountId;
        TransactionDao.expenseAccountId = selectedExpenseAccountId;
        TransactionDao.currencyId = currencyId;
        TransactionDao.categoryId = categoryId;
        
        // Update the journals
        boolean isUpdate = trans.getChangeFlag() == ActionType.MODIFY;
        // Update versus insert comes from the action flag here, whereas save decides by checking
        // whether journal rows already exist.
        writeSplits(trans, isUpdate);
    }

    // Writes the out and in journal rows; opens no database transaction itself
    private static void writeSplits(Transaction trans, boolean isUpdate) {
        // These locals hold the category of an income or expense; for every other type
        // both stay 0.
        int incomeCategoryId = 0;
        int expenseCategoryId = 0;
        // Each transaction gets its own pair of link ids: id 7 gives out 69 and in 71, and no two
        // ids share a value because multiples of ten plus or minus one never meet.
        int outLinkId = trans.getId() * 10 - 1;
        int inLinkId = trans.getId() * 10 + 1;
        double inAmount = trans.getAmount();
        double outAmount = trans.getExpenseAmount();
        
        // Income and expense use the same amount on both sides
        if(trans.getType() == TransactionType.Exp) {
            // Expense: both rows carry getExpenseAmount; income below carries getAmount on both;
            // transfers and debts keep the two amounts apart.
            expenseCategoryId = TransactionDao.categoryId;
            inAmount = outAmount;
        }
        else if(trans.getType() == TransactionType.Inc) {
            incomeCategoryId = TransactionDao.categoryId;
            outAmount = inAmount;
        } 

        // The out row counts in statistics when an expense account is set, when an expense has a
        // nonzero categoryId, or when the type is in DebtSync.debtTypes(); for example an income
        // with no expense account and a type outside that set gives false.
        boolean includeOutInStats = (expenseAccountId > 0) ? true
                : ((trans.getType() == TransactionType.Exp ? categoryId : 0) > 0) ? true
                        : DebtSync.debtTypes().contains(trans.getType()) ? true : false;
        // Mirror rule for the in row, using the income account and the income type.
        boolean includeInInStats = (incomeAccountId > 0) ? true
                : ((trans.getType() == TransactionType.Inc ? categoryId : 0) > 0) ? true
                        : DebtSync.debtTypes().contains(trans.getType()) ? true : false;
        
        String tranDate = DateUtils.formatDate(trans.getDate());
        // Updates locate each row by its link id, while inserts store the transaction id, the link
        // id, a new UUID per row, and -1 for the out row versus 1 for the in row.
        if(isUpdate) {
            readDb.execSQL(SqlQueries.updateJournalRecord, new Object[] {
                    tranDate, outAmount, expenseAccountId, 
                    expenseCategoryId, trans.getMemo(), currencyId, includeOutInStats, 
                    outLinkId });
            
            readDb.execSQL(SqlQueries.updateJournalRecord, new Object[] {
                    tranDate, inAmount, incomeAccountId, 
                    incomeCategoryId, trans.getMemo(), currencyId, includeInInStats, 
                    inLinkId });            
        } else {
            readDb.execSQL(SqlQueries.saveJournalRecord, new Object[] {
                    trans.getId(), outLinkId, tranDate, expenseAccountId, 
                    expenseCategoryId, -1, outAmount, trans.getMemo(), IdGenerator.generate(), currencyId, 
                    includeOutInStats });
            
            readDb.execSQL(SqlQueries.saveJournalRecord, new Object[] {
                    trans.getId(), inLinkId, tranDate, incomeAccountId, 
                    incomeCategoryId, 1, inAmount, trans.getMemo(), IdGenerator.generate(), currencyId, 
                    includeInInStats});
        }
    }

    /**
     * Case-sensitive substring test; content must not be null, so a transaction with a null memo
     * would throw here.
     */
    private static boolean containsText(String criteria, String content) {
        return content.indexOf(criteria) >= 0;
    }
 
    /**
     * Order matters: validation and the memo check happen before the transaction opens, and the
     * row id must exist before links and journal rows are written, since their link ids derive
     * from it.
     */
    public final void save(Transaction trans) throws DataException {
        ActionType actionType;
        Cursor cursor = null;
        boolean isUpdate = false;
        // These three are zeroed on every save, so validate sets from trans only the ones the
        // transaction has, and the rest are bound as 0 by the row and journal statements below.
        categoryId = 0;
        incomeAccountId = 0;
        expenseAccountId = 0;
        
        // Validate the transaction parameter
        validate(trans);
        
        // Memos longer than 50 characters are rejected before any database work; exactly 50
        // passes.
        if (trans.getMemo().length() > 50)
            throw new DataException(AccountUtil.getStringById(R.string.transaction_memo_overstep));
        // Start transaction block
        readDb.beginTransaction();
        // Leaving this block without setTransactionSuccessful makes endTransaction roll back, so a
        // failure anywhere undoes the row, link and journal writes together.
        try {
                // A positive id means an existing row to update; 0 or less means a new one.
                if(trans.getId() > 0) {
                    actionType = ActionType.MODIFY;
                    readDb.execSQL(SqlQueries.updateTransaction, new Object[] {
                            trans.isDeleted(), trans.getType().getValue(), 
                            DateUtils.formatDate(trans.getDate()), trans.getAmount(), trans.getExpenseAmount(), 
                            incomeAccountId,
                            expenseAccountId, categoryId,
                            trans.getMemo(), currencyId, trans.getId()
                    });
                    
                    // Removing all links before insertLinks below replaces the link set instead of
                    // adding to it.
                    LinkStore.removeTransactionLinks(trans.getId());
                    
                } else {
                    actionType = ActionType.ADD;
                    // UUID and ledger id are assigned only for new rows; the update statement
                    // passes neither.
                    trans.setUuid(IdGenerator.generate());
                    trans.setLedgerId(ledgerId);
                    
                    // Creation time is stamped in GMT+8 to the millisecond, whatever the device
                    // time zone.
                    readDb.execSQL(SqlQueries.insertTransaction, new Object[] {
                            trans.getType().getValue(), DateUtils.formatDate(trans.getDate()),
                            trans.getAmount(), trans.getExpenseAmount(), incomeAccountId, expenseAccountId,
                            categoryId, trans.getMemo(), trans.getUuid(), currencyId, trans.isDeleted(),
                            DateUtils.formatInZone("yyyy-MM-dd HH:mm:ss.SSS", new Date(),
                            "GMT+8"), 
                            trans.getLedgerId()
                    });
                    
                    // The new id is read back now because links and journal link ids are derived
                    // from it.
                    trans.setId(lastInsertedId());
                }
            
                LinkStore.insertLinks(trans.getId(), trans.getTags()); 
                
                // Check if journal rows already exist for this transaction
                try {
                    // Both link ids are checked; any existing row switches writeSplits to updating
                    // both rows.
                    cursor = readDb.rawQuery(SqlQueries.checkJournalRecord, new String[] {
                            String.valueOf(trans.getId() * 10 + 1), String.valueOf(trans.getId() * 10 - 1)
                    });
                    if(cursor != null && cursor.getCount() > 0)
                        isUpdate = true;                
                } finally { 
                    if(cursor != null) cursor.close();
                }
               
                // Update Journals 
                writeSplits(trans, isUpdate);
                
                // Log the change                
                ChangeLog.record(new SyncLog(trans.getId(), actionType, defaultSource));
                
                AppState appState = AppState.getInstance();
                // Counts changes in memory, once per saved transaction.
                appState.transVersion++;
                
                // End transaction block
                readDb.setTransactionSuccessful();
            
        } finally {
            readDb.endTransaction();
        }
        
    }

    // Get id of last inserted transaction
    public static int lastInsertedId() {
        // Returns 0 when the query yields no row.
        Cursor cursor;
        int result = 0;
        
        cursor = readDb.rawQuery(SqlQueries.selectMaxMoneyTransID, null);
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("TransID"));
        }
        if (cursor != null) cursor.close();
        return result;
    }

    // Delete a transaction
    public static void deleteTransaction(int id) {
        // Does nothing for an unknown id; otherwise it removes the row, its journal rows and links
        // and logs a DELETE. Any Exception is caught and dropped, so the method returns normally
        // either way.
        Cursor cursor = null;
        
        try
        {
            cursor = getCursorById(id);
            if(cursor != null && cursor.moveToNext()) {
                    // Delete transaction
                    readDb.execSQL(SqlQueries.logicDeleteTransById, new Object[] {
                            id
                    });
                    
                    // Remove journals
                    readDb.execSQL(SqlQueries.deleteJournalRecordByTransID, new Object[] {
                            id
                    });
                    
                    // Remove links
                    LinkStore.removeTransactionLinks(id);                
                        
                    // Log the change
                    ChangeLog.record(new SyncLog(id, ActionType.DELETE, defaultSource));
                    
                    // Increment app state
                    AppState appState = AppState.getInstance();
                    appState.transVersion++;
                
            }
        } catch (Exception e) {
            // Ignore
        } finally {
            if(cursor != null) cursor.close();
        }
    }

    // Delete all the links attached to a transaction
    public static void deleteLinks(int transId) {
        // Each statement binds the same id to two placeholders.
        String idValue = String.valueOf(transId);
        readDb.execSQL(SqlQueries.deleteTransactionLinks, new Object[] {
                idValue, idValue
        });
        readDb.execSQL(SqlQueries.deleteLinkReferences, new String[] {
                idValue, idValue                
        });
    }

    // Map each transaction UUID to its id
    public static HashMap getUuidToIdMap(int accountId) {
        // UUIDs are keys; if one repeats, the later row's id replaces the earlier. The static
        // categoryId field stays untouched.
        HashMap result = new HashMap();
        String accountIdValue = String.valueOf(accountId);
        Cursor cursor = null;
        
        try
        {
            cursor = readDb.rawQuery(SqlQueries.selectAllTransByAccountID, new String[] {
                accountIdValue, accountIdValue
            });
            while(cursor != null && cursor.moveToNext()) {
                int transId = cursor.getInt(cursor.getColumnIndex("TransID"));
                String transUUID = cursor.getString(cursor.getColumnIndex("TransUUID"));
                result.put(transUUID, transId);
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        
        return result;
    }

}
