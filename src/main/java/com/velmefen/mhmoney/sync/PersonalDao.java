/*
 * Persons (MBPersonStructure): the family members and the people and institutions money is
 * exchanged with, to whom debt accounts belong. Lists come from CacheManager's person stores;
 * save and delete write the row, record the change in ChangeLog, drop the person caches and bump
 * AppState's personalVersion. As the person sync step, processDownload applies server records
 * whose change is not older than the local one.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.IdGenerator;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.model.SyncLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PersonalDao extends SyncStep {
	private static SyncObjectType recordKind = SyncObjectType.Person;

	/**
	 * Every person that is not deleted, hidden ones included; the caller closes the cursor.
	 */
	public static Cursor queryAllPersons() {
		return readDb.rawQuery(SqlQueries.getAllPersonStructureList, null);
	}

	/**
	 * The persons that are neither deleted nor hidden; the caller closes the cursor.
	 */
	public static Cursor queryActivePersons() {
		return readDb.rawQuery(SqlQueries.personStructureList, null);
	}

	public final Cursor queryById(int id) {
		return readDb.rawQuery(SqlQueries.loadPersonStructureById, new String[] { String.valueOf(id) });
	}

	/**
	 * Every cached person, hidden ones included.
	 */
	public static ArrayList all() {
		return CacheManager.getInstance().getPersonsById().getPersonList();
	}

	/**
	 * The persons grouped under the label of their type, family members first.
	 */
	public static HashMap findAllGroupByType() {
		LinkedHashMap groups = new LinkedHashMap();
		for (Object o : all()) {
			Person person = (Person) o;
			String key = person.getType().getLabel();
			if (!groups.containsKey(key))
				groups.put(key, new ArrayList());
			((ArrayList) groups.get(key)).add(person);
		}
		return groups;
	}

	/**
	 * The accounts that belong to the person.
	 */
	public static ArrayList findAccounts(int personId) {
		ArrayList result = new ArrayList();
		for (Object o : AccountDao.all()) {
			if (((Account) o).getPersonId() == personId)
				result.add(o);
		}
		return result;
	}

	/**
	 * Exact match against the trimmed names of all persons.
	 */
	public static boolean existsName(String name) {
		for (Object o : all()) {
			if (((Person) o).getName().trim().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Reads the database; null when no person has the uuid.
	 */
	public static Person findByUuid(String uuid) {
		Person person = null;
		new PersonalDao();
		Cursor cursor = readDb.rawQuery(SqlQueries.loadPersonStructureByUUID, new String[] { uuid });
		try {
			if (cursor.moveToNext())
				person = Person.fromCursor(cursor);
		} finally {
			cursor.close();
		}
		return person;
	}

	/**
	 * Inserts a new person (id 0), which gets a uuid and the next id, or updates a stored one.
	 */
	public static void save(Person person) {
		new PersonalDao();
		readDb.beginTransaction();
		try {
			ActionType actionType;
			if (person.getPersonId() > 0) {
				actionType = ActionType.MODIFY;
				updateRow(person);
			} else {
				actionType = ActionType.ADD;
				person.setUuid(IdGenerator.generate());
				insertRow(person, maxId() + 1);
				person.setPersonId(maxId());
			}
			ChangeLog.record(new SyncLog(person.getPersonId(), actionType, recordKind));
			readDb.setTransactionSuccessful();
			CacheManager.getInstance().clearPersonCaches();
			AppState.getInstance().personalVersion++;
		} finally {
			readDb.endTransaction();
		}
	}

	/**
	 * Marks the person deleted and records the delete; a person who still has accounts is refused
	 * with a DataException.
	 */
	public static void deleteById(int id) throws DataException {
		if (findAccounts(id).size() > 0)
			throw new DataException();
		new PersonalDao();
		readDb.beginTransaction();
		try {
			readDb.execSQL(SqlQueries.logicDeletePersonStructureById, new Object[] { id });
			ChangeLog.record(new SyncLog(id, ActionType.DELETE, recordKind));
			readDb.setTransactionSuccessful();
			CacheManager.getInstance().clearPersonCaches();
			AppState.getInstance().personalVersion++;
		} finally {
			readDb.endTransaction();
		}
	}

	private static int maxId() {
		int id = 0;
		Cursor cursor = readDb.rawQuery(SqlQueries.selectMaxPersonStructureId, null);
		try {
			if (cursor.moveToNext())
				id = cursor.getInt(0);
		} finally {
			cursor.close();
		}
		return id;
	}

	private static void insertRow(Person person, int sortOrder) {
		readDb.execSQL(SqlQueries.savePersonStructure, new Object[] { person.getName(),
				person.getType().getValue(), person.getGender().getValue(), person.getContact(),
				person.getAddress(), DateUtils.formatDate(person.getBirthday()), person.isHidden(),
				person.getUuid(), person.getIconName(), 0, sortOrder, person.getSynSystemId() });
	}

	private static void updateRow(Person person) {
		readDb.execSQL(SqlQueries.updatePersonStructure, new Object[] { person.getName(),
				person.getType().getValue(), person.getGender().getValue(), person.getContact(),
				person.getAddress(), DateUtils.formatDate(person.getBirthday()), person.isHidden(),
				person.getUuid(), person.getIconName(), person.getSynSystemId(),
				person.getPersonId() });
	}

	@Override
	public final void onSyncComplete() {
		CacheManager.getInstance().clearPersonCaches();
	}

	/**
	 * A record is matched to a local person by its system id (the seeded banks), else by uuid.
	 * Cancelling stops the loop; the records already applied are kept.
	 */
	@Override
	public final void processDownload(JsonArray data, CancelSignal cancel) throws JSONException {
		readDb.beginTransaction();
		try {
			for (int i = 0; i < data.size() && !cancel.isCancelled(); i++) {
				Person person = Person.fromJson(new JSONObject(data.get(i).toString()));
				Person local = null;
				if (person.getSynSystemId() > 0) {
					Cursor cursor = readDb.rawQuery(SqlQueries.loadPersonStructureBySysId,
							new String[] { String.valueOf(person.getSynSystemId()) });
					try {
						if (cursor.moveToNext())
							local = Person.fromCursor(cursor);
					} finally {
						cursor.close();
					}
				}
				if (local == null)
					local = findByUuid(person.getUuid());
				if (person.getChangeFlag() == ActionType.DELETE) {
					if (local == null)
						continue;
					person.setPersonId(local.getPersonId());
				} else {
					person.setChangeFlag((local == null ? ActionType.ADD : ActionType.MODIFY).getCode());
					if (local != null)
						person.setPersonId(local.getPersonId());
				}
				if (person.getChangeTime().compareTo(
						ChangeLog.getLastChangeTime(recordKind, person.getPersonId())) < 0)
					continue;
				switch (person.getChangeFlag()) {
				case ADD:
					insertRow(person, maxId() + 1);
					break;
				case MODIFY:
					updateRow(person);
					break;
				case DELETE:
					readDb.execSQL(SqlQueries.logicDeletePersonStructureById, new Object[] { person.getPersonId() });
					break;
				default:
					break;
				}
			}
			readDb.setTransactionSuccessful();
		} finally {
			readDb.endTransaction();
		}
	}
}
