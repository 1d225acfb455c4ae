/*
 * Keeps one readable and one writable SQLite connection in static fields, so every step shares
 * them; each constructor opens whichever is still null through the helper for the current account,
 * and the reopen methods close one, unless the other handle shares it, and replace it.
 */
package com.velmefen.mhmoney.sync;

import android.database.sqlite.SQLiteDatabase;

import com.velmefen.mhmoney.database.DatabaseHelper;
import com.velmefen.mhmoney.util.AccountManager;

/**
 * Holds the shared readable and writable database connections.
 * 
 */
public class DbSession {

    protected static SQLiteDatabase readDb;
    protected static SQLiteDatabase writeDb;
    protected DatabaseHelper dbHelper;
    
    public DbSession() {
        String accountName = AccountManager.getCurrentAccountName();
        dbHelper = DatabaseHelper.getInstance(accountName);
        
        // An instance built for a different account reuses the existing connections until one is
        // reopened.
        if(readDb == null)
            readDb = dbHelper.getReadableDatabase();
        
        if(writeDb == null)
            writeDb = dbHelper.getWritableDatabase();
    }
    
    public final void reopenReadDb() {
        if(readDb != null && readDb != writeDb) readDb.close();
        
        readDb = dbHelper.getReadableDatabase();
    }
    
    public final void reopenWriteDb() {
        if(writeDb != null && writeDb != readDb) writeDb.close();
        
        writeDb = dbHelper.getWritableDatabase();
    }

}
