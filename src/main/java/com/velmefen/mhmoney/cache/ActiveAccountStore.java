package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.sync.AccountDao;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads accounts from queryAllRows into the keyed map by id and returns them as a list in load
 * order. load never clears the map, so calling it again merges rows into what is there.
 */
public class ActiveAccountStore extends KeyedStore
{
    public void load()
    {
        AccountDao dao = new AccountDao();
        Cursor cursor = dao.queryAllRows();
        Account object;
        while ( cursor.moveToNext() )
        {
            object = Account.fromCursor( cursor );
            put( object.getId(), object );
        }
        cursor.close();
    }

    public final ArrayList getAccountList()
    {
        ArrayList result = new ArrayList();
        // The entries are copied first, so the list returned is a snapshot that later puts or
        // removes do not change.
        ArrayList entries = new ArrayList( map.entrySet() );
        for ( Object entry : entries )
            result.add( ( (Map.Entry) entry ).getValue() );
        return result;
    }
}
