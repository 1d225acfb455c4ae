/*
 * Store of tags keyed by tag id, filled from every row of TagSync.queryAllTags, with a list view
 * of its values.
 */
package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.sync.TagSync;

import java.util.ArrayList;
import java.util.Map;

public class TagListStore extends KeyedStore {  // store com.velmefen.mhmoney.model.Tag

    /**
     * Overridable loader that closes the cursor after the last row; CacheManager.getTagsById calls it
     * once per fresh instance.
     */
    public void loadTags() {
        new TagSync();
        Cursor cursor = TagSync.queryAllTags();

        while (cursor.moveToNext()) {
            Tag tag = Tag.fromCursor(cursor);
            this.put(tag.getTagId(), tag);
        }
        cursor.close();
    }

    /**
     * Copies the stored Tag values into a new list in map iteration order, so callers can edit the
     * list without touching the store.
     */
    public final ArrayList getTagList() {
        ArrayList<Map.Entry<Integer, Tag>> list = new ArrayList(map.entrySet());
        ArrayList<Tag> tl = new ArrayList<>();
        for (Map.Entry<Integer, Tag> entry : list) {
            tl.add(entry.getValue());
        }
        return tl;
    }
}
