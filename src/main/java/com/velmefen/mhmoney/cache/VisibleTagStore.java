/*
 * TagListStore variant that loads only the tags returned by TagSync.queryTagRows, keyed by tag
 * id.
 */
package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.sync.TagSync;

public final class VisibleTagStore extends TagListStore {

    @Override
    public final void loadTags() {
        new TagSync();
        Cursor cursor = TagSync.queryTagRows();

        while (cursor.moveToNext()) {
            Tag tag = Tag.fromCursor(cursor);
            this.put(tag.getTagId(), tag);
        }
        cursor.close();
    }
}
