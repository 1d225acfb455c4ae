package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.sync.CategorySync;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads categories from queryAll into the map keyed by id and returns them as a list in load
 * order. Repeated ids overwrite earlier entries, and load never clears the map.
 */
public class ActiveCategoryStore extends KeyedStore
{
    public void load()
    {
        CategorySync sync = new CategorySync();
        Cursor cursor = sync.queryAll();
        Category object;
        while ( cursor.moveToNext() )
        {
            object = Category.fromCursor( cursor );
            put( object.getId(), object );
        }
        cursor.close();
    }

    public final ArrayList getItems()
    {
        ArrayList result = new ArrayList();
        // The list is built from a copy of the entries, so it does not follow later changes to the
        // map.
        ArrayList entries = new ArrayList( map.entrySet() );
        for ( Object entry : entries )
            result.add( ( (Map.Entry) entry ).getValue() );
        return result;
    }
}
