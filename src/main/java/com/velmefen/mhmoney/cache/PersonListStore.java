/*
 * Store of persons keyed by person id, filled from every row of PersonalDao.queryAllPersons, with
 * a list view of its values.
 */
package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.sync.PersonalDao;

import java.util.ArrayList;
import java.util.Map;

public class PersonListStore extends KeyedStore {  // store com.velmefen.mhmoney.model.Person

    /**
     * Reads rows until the cursor is exhausted, then closes it; subclasses override this method to
     * narrow the query.
     */
    public void loadPersons() {
        new PersonalDao();
        Cursor cursor = PersonalDao.queryAllPersons();
        while (cursor.moveToNext()) {
            Person person = Person.fromCursor(cursor);
            this.put(person.getPersonId(), person);
        }
        cursor.close();
    }

    /**
     * Builds a new list of the stored Person values in the map's iteration order; editing that
     * list leaves the store unchanged.
     */
    public final ArrayList getPersonList() {
        ArrayList<Map.Entry<Integer, Person>> list = new ArrayList(map.entrySet());
        ArrayList<Person> pl = new ArrayList<>();
        for (Map.Entry<Integer, Person> entry : list) {
            pl.add(entry.getValue());
        }
        return pl;
    }
}
