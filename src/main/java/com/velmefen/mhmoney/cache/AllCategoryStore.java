package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.sync.CategorySync;

/**
 * Like ActiveCategoryStore, but load reads categories through queryAllOrdered. Entries are keyed by
 * category id in cursor order.
 */
public final class AllCategoryStore extends ActiveCategoryStore
{
    public void load()
    {
        CategorySync sync = new CategorySync();
        Cursor cursor = sync.queryAllOrdered();
        Category object;
        while ( cursor.moveToNext() )
        {
            object = Category.fromCursor( cursor );
            put( object.getId(), object );
        }
        cursor.close();
    }
}
