/*
 * Represents a person record that moves between a database row, server JSON and several
 * CacheManager maps. fromCursor and fromJson both pass the birthday through parseBirthday, which
 * gives a fixed fallback date for empty input. toJson builds the upload form only for records with
 * a positive local id. findById queries the database through PersonalDao, while the findCached
 * methods read only in-memory maps.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.base.PersonType;
import com.velmefen.mhmoney.base.BirthType;
import com.velmefen.mhmoney.base.Gender;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.sync.PersonalDao;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class Person extends SyncRecord implements Serializable, Comparable {
	private int personId = 0;
	private String name = "";
	private String contact = "";
	private Date birthday = new Date();
	private String address = "";
	private String iconName = "";
	private String uuid = "";
	private boolean deleted = false;
	private int synSystemId = 0;
	private PersonType type = PersonType.familyMember;
	private Gender gender = Gender.male;
	private boolean hidden = false;
	private BirthType birthType;

	/**
	 * A new person has id 0, a birthday of the creation moment, male gender, the familyMember type
	 * and the Public birth type. fromCursor reads no birth type column, so it keeps Public.
	 */
	public Person() {
		iconName = "";
		birthType = BirthType.Public;
	}

	/**
	 * IsHidden and DelFlag read true for any value above zero. Gender and Type are converted with
	 * fromInt. The caller positions and closes the cursor.
	 */
	public static Person fromCursor(Cursor cursor) {
		Person person = new Person();
		person.personId = cursor.getInt(cursor.getColumnIndex("PersID"));
		person.address = cursor.getString(cursor.getColumnIndex("Address"));
		person.contact = cursor.getString(cursor.getColumnIndex("Contact"));
		person.gender = Gender.fromInt(cursor.getInt(cursor.getColumnIndex("Gender")));
		person.hidden = cursor.getInt(cursor.getColumnIndex("IsHidden")) > 0;
		person.uuid = cursor.getString(cursor.getColumnIndex("PersUUID"));
		person.iconName = cursor.getString(cursor.getColumnIndex("StructIcon"));
		person.type = PersonType.fromInt(cursor.getInt(cursor.getColumnIndex("Type")));
		person.name = cursor.getString(cursor.getColumnIndex("Name"));
		person.deleted = cursor.getInt(cursor.getColumnIndex("DelFlag")) > 0;
		person.synSystemId = cursor.getInt(cursor.getColumnIndex("SynSystemID"));
		person.parseBirthday(cursor.getString(cursor.getColumnIndex("Birthday")));
		return person;
	}

	/**
	 * The server keys sex, personName and personType fill gender, name and type. personId stays 0,
	 * so toJson returns null for this object until setPersonId assigns a positive id.
	 */
	public static Person fromJson(JSONObject json) throws JSONException {
		Person person = new Person();
		person.address = json.getString("address");
		person.contact = json.getString("contact");
		person.parseBirthday(json.getString("birthday"));
		person.birthType = BirthType.fromInt(json.getInt("birthType"));
		person.hidden = json.getBoolean("isHidden");
		person.gender = Gender.fromInt(json.getInt("sex"));
		person.name = json.getString("personName");
		person.type = PersonType.fromInt(json.getInt("personType"));
		person.uuid = json.getString("uuid");
		person.setChangeFlag(json.getInt("changeFlag"));
		person.setChangeTime(json.getString("changeTime"));
		person.synSystemId = json.getInt("synSystemID");
		return person;
	}

	/**
	 * Returns null when the person is null or has no positive id. isHidden is sent as 1 or 0
	 * rather than a JSON boolean, and the uuid is trimmed.
	 */
	public static JSONObject toJson(Person person) throws JSONException {
		JSONObject json = null;
		if (person != null && person.personId > 0) {
			json = new JSONObject();
			json.put("personName", person.name);
			json.put("personType", person.type.getValue());
			json.put("address", person.address);
			json.put("sex", person.gender.getValue());
			json.put("birthType", 1);
			json.put("birthday", DateUtils.formatDate(person.birthday));
			json.put("contact", person.contact);
			json.put("isHidden", person.hidden ? 1 : 0);
			json.put("synSystemID", person.synSystemId);
			json.put("uuid", person.uuid.trim());
		}
		return json;
	}

	/**
	 * Reads every row the query returns and keeps the last, so among several matches the final row
	 * wins, and with no rows the result is null. The cursor is closed after the loop.
	 */
	public static Person findById(int personId) {
		Person result = null;
		PersonalDao dao = new PersonalDao();
		Cursor cursor = dao.queryById(personId);
		while (cursor.moveToNext()) {
			result = fromCursor(cursor);
		}
		cursor.close();
		return result;
	}

	/**
	 * The id is boxed to Integer for the map lookup; a missing entry gives null.
	 */
	public static Person findCachedById(int id) {
		Person person = (Person) CacheManager.getInstance().getPersonsById().get(Integer.valueOf(id));
		return person;
	}

	/**
	 * The id is boxed to Integer for the separate map of visible persons; null when absent.
	 */
	public static Person findCachedVisibleById(int id) {
		Person person = (Person) CacheManager.getInstance().getVisiblePersons().get(Integer.valueOf(id));
		return person;
	}

	/**
	 * Keyed by the uuid string exactly as given, with no trimming; null when absent.
	 */
	public static Person findCachedByUuid(String uuid) {
		Person person = (Person) CacheManager.getInstance().getPersonsByUuid().get(uuid);
		return person;
	}

	/**
	 * A non-empty string goes to DateUtils.parseDate. An empty or null string gives 1 January 1970
	 * through the deprecated Date(year - 1900, month - 1, day) constructor: 1970 - 1900 = 70 and 1
	 * - 1 = 0, which is January. A null reaches the else branch because "".equals(null) is false
	 * and the null test then fails.
	 */
	private void parseBirthday(String birthday) {
		if (!"".equals(birthday) && birthday != null) {
			this.birthday = DateUtils.parseDate(birthday);
		} else {
			this.birthday = new Date(1970 - 1900, 1 - 1, 1);
		}
	}

	/**
	 * @return the personId
	 */
	public final int getPersonId() {
		return personId;
	}

	/**
	 * @param personId
	 *            the personId to set
	 */
	public final void setPersonId(int personId) {
		this.personId = personId;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public final void setGender(Gender gender) {
		this.gender = gender;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public final void setType(PersonType type) {
		this.type = type;
	}

	public final void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * @param contact
	 *            the contact to set
	 */
	public final void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @return the type
	 */
	public final PersonType getType() {
		return type;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public final void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the gender
	 */
	public final Gender getGender() {
		return gender;
	}

	/**
	 * @param uuid
	 *            the uuid to set
	 */
	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Sorts by ascending personId, so id 3 comes before id 7.
	 */
	@Override
	public final int compareTo(Object another) {
		Person newPer = (Person) another;
		if (this.personId < newPer.personId) {
			return -1;
		} else {
			return this.personId > newPer.personId ? 1 : 0;
		}
	}

	/**
	 * @return the contact
	 */
	public final String getContact() {
		return contact;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the address
	 */
	public final String getAddress() {
		return address;
	}

	/**
	 * @return the iconName
	 */
	public final String getIconName() {
		// A null iconName, which fromCursor stores when StructIcon is NULL, is replaced by "" and
		// saved back, so later reads also return "".
		if (iconName == null) {
			iconName = "";
		}
		return iconName;
	}

	/**
	 * @return the isHidden
	 */
	public final boolean isHidden() {
		return hidden;
	}

	/**
	 * @return the uuid
	 */
	public final String getUuid() {
		// Trimmed on read, matching the trimmed uuid that toJson sends.
		return uuid.trim();
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the birthday
	 */
	public final Date getBirthday() {
		return birthday;
	}

	/**
	 * @return the birthType
	 */
	public final BirthType getBirthType() {
		return birthType;
	}

	/**
	 * @return the isDeleted
	 */
	public final boolean isDeleted() {
		return deleted;
	}

	/**
	 * @return the synSystemId
	 */
	public final int getSynSystemId() {
		return synSystemId;
	}
}
