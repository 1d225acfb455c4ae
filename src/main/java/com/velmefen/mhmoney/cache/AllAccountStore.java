package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.sync.AccountDao;

/**
 * Same as ActiveAccountStore except that load reads every row through queryAllDetails. It keeps
 * the inherited getAccountList.
 */
public final class AllAccountStore extends ActiveAccountStore
{
    public void load()
    {
        AccountDao dao = new AccountDao();
        Cursor cursor = dao.queryAllDetails();
        Account object;
        while ( cursor.moveToNext() )
        {
            object = Account.fromCursor( cursor );
            // A repeated id replaces the earlier account but keeps its original place in the
            // order.
            put( object.getId(), object );
        }
        cursor.close();
    }
}
