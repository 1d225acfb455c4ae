/*
 * Keeps local tag rows in the shared database and applies downloaded tag changes during sync.
 * Local edits run inside a database transaction that also writes a SyncLog entry through
 * ChangeLog, then update the book cache and raise AppState counters. processDownload turns each
 * JSON item into a Tag, matches it to a local tag by UUID, picks add, modify or delete, and
 * applies it only when its change time is not older than the last local change ChangeLog holds for
 * that tag. Every method works on the static readDb handle inherited from SyncStep.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.common.util.IdGenerator;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.SyncLog;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagSync extends SyncStep
{
	private static SyncObjectType recordKind = SyncObjectType.Tag;

	public static Cursor queryByTagId(int paramInt)
	{
		return readDb.rawQuery(SqlQueries.loadTagById, new String[] { String.valueOf(paramInt) });
	}

	public static void saveTag(Tag paramTag)
		throws DataException
	{
		ActionType actionType;
		readDb.beginTransaction();
		try
		{
			// A name longer than ten characters throws inside the transaction, so endTransaction
			// runs without setTransactionSuccessful and nothing is written.
			if (paramTag.getTagName().length() > 10)
				throw new DataException(AccountUtil.getStringById(R.string.tag_name_or_memo_overstep));
			// A positive id means the tag already has a row and is updated in place; zero or
			// negative means a new tag.
			if (paramTag.getTagId() > 0)
			{
				actionType = ActionType.MODIFY;
				updateTagRow(paramTag);
			}
			else
			{
				actionType = ActionType.ADD;
				paramTag.setUuid(IdGenerator.generate());
				// New ids come from the current maximum plus one, and the same value seeds the
				// sort order, so with a maximum of 7 the tag gets id 8 and sort order 8.
				int i = 1 + queryMaxTagId();
				paramTag.setTagId(i);
				paramTag.setSortOrder(i);
				insertTag(paramTag);
			}
			// Logged inside the same transaction, so the row change and its sync log entry commit
			// or roll back together.
			ChangeLog.record(new SyncLog(paramTag.getTagId(), actionType, recordKind));
			readDb.setTransactionSuccessful();
			// Cache and change counter are touched only after the transaction is marked
			// successful, so a thrown validation error leaves both unchanged.
			CacheManager.getInstance().getTagsById().put(Integer.valueOf(paramTag.getTagId()), paramTag);
			AppState appState = AppState.getInstance();
			int j = 1 + appState.tagVersion;
			appState.tagVersion = j;
		}
		finally
		{
			readDb.endTransaction();
		}
	}

	/**
	 * Moves a tag to sort position paramInt: a higher current order runs setTagSortUp, a lower one
	 * setTagSortDown, both with old and new positions, and then the tag itself gets paramInt;
	 * moving from 5 to 2 takes the first branch. Equal positions run no SQL, keep the cache and
	 * leave the change count alone.
	 */
	public static void reorderTag(Tag paramTag, int paramInt)
	{
		try
		{
			readDb.beginTransaction();
			boolean bool = false;
			if (paramTag.getSortOrder() > paramInt)
			{
				readDb.execSQL(SqlQueries.setTagSortUp, new Object[] { Integer.valueOf(paramTag.getSortOrder()), Integer.valueOf(paramInt) });
				bool = true;
			}
			else if (paramTag.getSortOrder() < paramInt)
			{
				readDb.execSQL(SqlQueries.setTagSortDown, new Object[] { Integer.valueOf(paramTag.getSortOrder()), Integer.valueOf(paramInt) });
				bool = true;
			}
			if (bool)
			{
				readDb.execSQL(SqlQueries.updateTagBySort, new Object[] { Integer.valueOf(paramInt), Integer.valueOf(paramTag.getTagId()) });
				CacheManager.getInstance().clearTagCaches();
				AppState appState = AppState.getInstance();
				int i = 1 + appState.tagVersion;
				appState.tagVersion = i;
			}
			readDb.setTransactionSuccessful();
			return;
		}
		finally
		{
			readDb.endTransaction();
		}
	}

	public static boolean existsTag(String paramString)
	{
		Cursor localCursor = null;
		boolean found;
		try
		{
			localCursor = readDb.rawQuery(SqlQueries.checkTagWithTagName, new String[] { paramString });
			found = localCursor.moveToNext();
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
		return found;
	}

	public static Cursor queryAllTags()
	{
		return readDb.rawQuery(SqlQueries.getTagList, null);
	}

	/**
	 * Returns the last row the UUID query yields, or null without querying when the key is null or
	 * empty.
	 */
	private static Tag findByUuid(String paramString)
	{
		Tag localTag = null;
		if ((paramString != null) && (!paramString.equals("")))
		{
			Cursor localCursor = null;
			try
			{
				new TagSync();
				localCursor = readDb.rawQuery(SqlQueries.loadTagByUUID, new String[] { paramString });
				while (localCursor.moveToNext())
					localTag = Tag.fromCursor(localCursor);
			}
			finally
			{
				if (localCursor != null)
					localCursor.close();
			}
		}
		return localTag;
	}

	/**
	 * Links are cleared before the tag row is changed; no transaction is opened here, so deleteTag
	 * and processDownload wrap it in theirs.
	 */
	public static void removeTagRow(int paramInt)
	{
		LinkStore.removeTagLinks(paramInt);
		readDb.execSQL(SqlQueries.logicDeleteTagById, new Object[] { Integer.valueOf(paramInt) });
	}

	private static void insertTag(Tag paramTag)
	{
		readDb.execSQL(SqlQueries.saveTag, new Object[] { paramTag.getTagName(), paramTag.getUuid(), Boolean.valueOf(paramTag.isHidden()), Boolean.valueOf(paramTag.isDeleted()), Integer.valueOf(paramTag.getSortOrder()) });
	}

	public static Cursor queryTagRows()
	{
		return readDb.rawQuery(SqlQueries.getTagRows, null);
	}

	/**
	 * One transaction covers marking the row, dropping it from the cache and logging the delete;
	 * afterwards the tag and the transaction versions rise, since the tag also leaves its
	 * transactions.
	 */
	public static void deleteTag(int paramInt)
	{
		ActionType actionType;
		Tag localTag2;
		readDb.beginTransaction();
		try
		{
			actionType = ActionType.DELETE;
			Tag localTag1 = Tag.findInDatabaseById(paramInt);
			localTag2 = localTag1;
			removeTagRow(paramInt);
			CacheManager.getInstance().getTagsById().remove(Integer.valueOf(paramInt));
			ChangeLog.record(new SyncLog(localTag2.getTagId(), actionType, recordKind));
			readDb.setTransactionSuccessful();
			AppState appState = AppState.getInstance();
			int i = 1 + appState.tagVersion;
			appState.tagVersion = i;
			AppState appState2 = AppState.getInstance();
			int j = 1 + appState2.transVersion;
			appState2.transVersion = j;
			return;
		}
		finally
		{
			readDb.endTransaction();
		}
	}

	private static void updateTagRow(Tag paramTag)
	{
		readDb.execSQL(SqlQueries.updateTag, new Object[] { paramTag.getTagName(), paramTag.getUuid(), Boolean.valueOf(paramTag.isHidden()), Boolean.valueOf(paramTag.isDeleted()), Integer.valueOf(paramTag.getTagId()) });
	}

	public static ArrayList getTagList()
	{
		return CacheManager.getInstance().getTagsById().getTagList();
	}

	/**
	 * Returns 0 when the query yields no row, so the first tag saved gets id 1.
	 */
	private static int queryMaxTagId()
	{
		Cursor localCursor = null;
		int i = 0;
		try
		{
			localCursor = readDb.rawQuery(SqlQueries.selectMaxTag, null);
			if ((localCursor != null) && (localCursor.moveToNext()))
				i = localCursor.getInt(0);
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
		return i;
	}

	@Override
	public final void onSyncComplete()
	{
		CacheManager.getInstance().clearTagCaches();
	}

	@Override
	public final void processDownload(JsonArray paramJsonArray, CancelSignal paramCancelSignal)
		throws JSONException
	{
		readDb.beginTransaction();
		try
		{
			// Cancelling stops the loop but the transaction is still marked successful, so items
			// already applied are kept; a JSONException from a bad item skips
			// setTransactionSuccessful and rolls back the whole batch.
			for (int i = 0; (i < paramJsonArray.size()) && (!paramCancelSignal.isCancelled()); ++i)
			{
				Tag remoteTag = Tag.fromJson(new JSONObject(paramJsonArray.get(i).toString()));
				Date remoteChangeTime = remoteTag.getChangeTime();
				Tag existing;
				// Deletes look the local tag up through findByUuid, other changes through the UUID
				// cache; either way a match supplies the local tag id.
				if (remoteTag.getChangeFlag() == ActionType.DELETE)
					existing = findByUuid(remoteTag.getUuid());
				else
					existing = Tag.findCachedByUuid(remoteTag.getUuid());
				if (remoteTag.getChangeFlag() == ActionType.DELETE)
				{
					// nothing to delete locally
					if (existing == null)
						continue;
					remoteTag.setTagId(existing.getTagId());
				}
				else
				{
					// Non-delete changes become ADD when no local tag matches and MODIFY with the
					// local id when one does.
					remoteTag.setChangeFlag(ActionType.ADD.getCode());
					if (existing != null)
					{
						remoteTag.setChangeFlag(ActionType.MODIFY.getCode());
						remoteTag.setTagId(existing.getTagId());
					}
				}
				// only apply server changes that are not older than the local change
				if (remoteChangeTime.compareTo(ChangeLog.getLastChangeTime(recordKind, remoteTag.getTagId())) >= 0)
				{
					// Every applied add or modify clears the deleted flag, so a downloaded row
					// brings a tag back.
					if (remoteTag.getChangeFlag() != ActionType.DELETE)
						remoteTag.setDeleted(false);
					switch (remoteTag.getChangeFlag())
					{
					case ADD:
						insertTag(remoteTag);
						readDb.execSQL(SqlQueries.updateDefaultTagSort);
						break;
					case MODIFY:
						updateTagRow(remoteTag);
						break;
					case DELETE:
						removeTagRow(remoteTag.getTagId());
						break;
					default:
						break;
					}
				}
			}
			readDb.setTransactionSuccessful();
			return;
		}
		finally
		{
			readDb.endTransaction();
		}
	}
}
