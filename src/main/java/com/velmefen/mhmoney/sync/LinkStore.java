/*
 * Stores and reads the links between transactions and tags through the inherited readDb handle, one
 * row per transaction and tag pair. It inserts links, tests whether a tag is linked, deletes links
 * by transaction or by tag, and lists a transaction's tags.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.model.Tag;

import java.util.ArrayList;
import java.util.Iterator;

public final class LinkStore extends SyncStep
{
    public static void insertLinks(int transID, ArrayList tagList)
    {
        ArrayList al = tagList;
        Tag item;
        int tagID;
        // The loop's update clause runs the insert after each body sets tagID, so every tag gets
        // one row; an empty list inserts nothing.
        for(Iterator lik = al.iterator(); lik.hasNext();
            readDb.execSQL(SqlQueries.saveTransTag, new Object[]{Integer.valueOf(transID), Integer.valueOf(tagID)}))
        {
            item = (Tag)lik.next();
            tagID = item.getTagId();
        }

    }

    public static boolean hasLink(int tagID)
    {
        boolean flag;
        Cursor y = null;
        try
        {
            new LinkStore();
            y = readDb.rawQuery(SqlQueries.selectAllUsedTagByTagID, new String[] {
                String.valueOf(tagID)
            });
            // True when at least one row links the tag; the cursor is closed in finally either
            // way.
            flag = y.moveToNext();
        }
        finally
        {
            if(y != null)
                y.close();
        }
        return flag;
    }

    public static void removeTransactionLinks(int transID)
    {
        // Deletes every tag link of the given transaction.
        readDb.execSQL(SqlQueries.deleteAllTagsByTransID, new Object[] {
            Integer.valueOf(transID)
        });
    }

    public static void removeTagLinks(int tagID)
    {
        // Deletes every link that uses the given tag, across all transactions.
        readDb.execSQL(SqlQueries.deteleAllTagsByTagID, new Object[] {
            Integer.valueOf(tagID)
        });
    }

    public static ArrayList getLinks(int transID)
    {
        ArrayList r = new ArrayList();
        Cursor y = null;
        try
        {
            new LinkStore();
            y = readDb.rawQuery(SqlQueries.getTransTagListByTransID, new String[] {
                String.valueOf(transID)
            });
            // Builds one Tag per row; the finally block closes the cursor after the return value
            // is ready.
            while(y.moveToNext())
            {
                Tag pt = Tag.fromCursor(y);
                r.add(pt);
            }
            return r;
        }
        finally
        {
            if(y != null)
                y.close();
        }
    }
}
