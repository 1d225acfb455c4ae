/*
 * PersonListStore variant that loads only the persons returned by PersonalDao.queryActivePersons,
 * keyed by person id.
 */
package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.sync.PersonalDao;

public final class VisiblePersonStore extends PersonListStore {

    @Override
    public final void loadPersons() {
        new PersonalDao();
        // Replaces the all-persons query of the parent; CacheManager.getVisiblePersons calls this once on
        // a fresh instance.
        Cursor cursor = PersonalDao.queryActivePersons();
        while (cursor.moveToNext()) {
            Person person = Person.fromCursor(cursor);
            this.put(person.getPersonId(), person);
        }
        cursor.close();
    }
}
