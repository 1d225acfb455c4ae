/*
 * Represents a tag that is synced with the server. A tag is read from a database cursor, built
 * from server JSON with tagId reset to 0, and written as JSON with hidden sent as 1 or 0. It can
 * be found in the database by id through TagSync, or in CacheManager maps by uuid, by id, or by id
 * among the visible tags only.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.sync.TagSync;

import org.json.JSONException;
import org.json.JSONObject;

public final class Tag extends SyncRecord {
	private String tagName;
	private String uuid;
	private int tagId;
	private boolean hidden = false;
	private boolean deleted = false;
	private int sortOrder = 0;

	/**
	 * No hidden column is read, so rows loaded here always have hidden false. DelFlag above zero
	 * marks the tag deleted, and Ord gives sortOrder.
	 */
	public final static Tag fromCursor(Cursor cursor) {
		Tag tag = new Tag();
		tag.tagName = cursor.getString(cursor.getColumnIndex("TagName"));
		tag.tagId = cursor.getInt(cursor.getColumnIndex("TagID"));
		tag.uuid = cursor.getString(cursor.getColumnIndex("TagUUID"));
		tag.deleted = cursor.getInt(cursor.getColumnIndex("DelFlag")) > 0;
		tag.sortOrder = cursor.getInt(cursor.getColumnIndex("Ord"));
		return tag;
	}

	/**
	 * tagId is forced to 0, and deleted and sortOrder keep their defaults, so the caller must
	 * assign the local id.
	 */
	public final static Tag fromJson(JSONObject json) throws JSONException {
		Tag tag = new Tag();
		tag.tagName = json.getString("tagName");
		tag.hidden = json.getBoolean("isHidden");
		tag.uuid = json.getString("uuid");
		tag.setChangeFlag(json.getInt("changeFlag"));
		tag.setChangeTime(json.getString("changeTime"));
		tag.tagId = 0;
		return tag;
	}

	/**
	 * There is no null or id check as in Currency and Person, so a null tag throws
	 * NullPointerException. The uuid is sent untrimmed. A null tagName or uuid leaves that key
	 * out, because JSONObject.put with a null value removes the mapping.
	 */
	public final static JSONObject toJson(Tag tag) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("tagName", tag.tagName);
		json.put("isHidden", tag.hidden ? 1 : 0);
		json.put("uuid", tag.uuid);
		return json;
	}

	/**
	 * Only the first row is used. The result is null when there are no rows, and the finally block
	 * closes the cursor even if fromCursor throws.
	 */
	public final static Tag findInDatabaseById(int id) {
		TagSync dao = new TagSync();
		Cursor cursor = dao.queryByTagId(id);
		try {
			if (cursor.moveToNext()) {
				Tag tag = Tag.fromCursor(cursor);
				return tag;
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Keyed by the uuid string as given; null when absent.
	 */
	public final static Tag findCachedByUuid(String uuid) {
		Tag tag = (Tag) CacheManager.getInstance().getTags().get(uuid);
		return tag;
	}

	/**
	 * The id is boxed to Integer for the map lookup; null when absent.
	 */
	public final static Tag findCachedById(int id) {
		Tag tag = (Tag) CacheManager.getInstance().getTagsById().get(Integer.valueOf(id));
		return tag;
	}

	/**
	 * Looks up by id, boxed to Integer, among the visible tags only, in a separate map.
	 */
	public final static Tag findCachedVisibleById(int id) {
		Tag tag = (Tag) CacheManager.getInstance().getVisibleTags().get(Integer.valueOf(id));
		return tag;
	}

	public final int getTagId() {
		return tagId;
	}

	/**
	 * @param tagId
	 *            the tagId to set
	 */
	public final void setTagId(int tagId) {
		this.tagId = tagId;
	}

	/**
	 * @param tagName
	 *            the tagName to set
	 */
	public final void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public final void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return the tagName
	 */
	public final String getTagName() {
		return tagName;
	}

	/**
	 * @param sortOrder
	 *            the sortOrder to set
	 */
	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * @param uuid
	 *            the uuid to set
	 */
	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the uuid
	 */
	public final String getUuid() {
		return uuid;
	}

	/**
	 * @return the deleted
	 */
	public final boolean isDeleted() {
		return deleted;
	}

	/**
	 * @return the hidden
	 */
	public final boolean isHidden() {
		return hidden;
	}

	/**
	 * @return the sortOrder
	 */
	public final int getSortOrder() {
		return sortOrder;
	}
};
