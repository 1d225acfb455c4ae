/*
 * Loads single transactions and applies downloaded transaction changes during sync.
 * processDownload parses each JSON item, drops those whose currency or links cannot be resolved,
 * matches the rest to local rows through the UUID-keyed sync time cache, then inserts, updates or
 * deletes them while keeping tag links and balances in step. All items of a batch share one
 * database transaction, and onSyncComplete clears the sync time cache.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.model.CategoryTransaction;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.TransactionChangeTime;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionSync extends SyncStep
{
	/**
	 * Builds the transaction from the last row of the id query and returns null when no row comes
	 * back; the cursor is closed in finally.
	 */
	public static CategoryTransaction loadTransaction(int id)
	{
		Cursor localCursor = null;
		CategoryTransaction localCategoryTransaction = null;
		try
		{
			localCursor = TransactionDao.getCursorById(id);
			while ((localCursor != null) && (localCursor.moveToNext()))
			{
				localCategoryTransaction = new CategoryTransaction();
				localCategoryTransaction.loadFromCursor(localCursor);
			}
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
		return localCategoryTransaction;
	}

	@Override
	public final void onSyncComplete()
	{
		CacheManager.getInstance().clearSyncTimes();
	}

	@Override
	public final void processDownload(JsonArray paramJsonArray, CancelSignal paramCancelSignal)
		throws JSONException
	{
		try
		{
			readDb.beginTransaction();
			// Cancelling stops the loop but the batch still commits what was applied; a
			// JSONException from a bad item rolls back everything.
			for (int i = 0; (i < paramJsonArray.size()) && (!paramCancelSignal.isCancelled()); ++i)
			{
				CategoryTransaction remoteTrans = new CategoryTransaction();
				remoteTrans.fromJson(new JSONObject(paramJsonArray.get(i).toString()));
				Date remoteChangeTime = remoteTrans.getChangeTime();
				boolean valid = false;
				// Deletes skip link checks; any other change is kept only if its currency UUID
				// resolves to a cached currency, whose id replaces the downloaded one.
				if (remoteTrans.getChangeFlag() == ActionType.DELETE)
				{
					valid = true;
				}
				else
				{
					Currency localCurrency = Currency.findCachedByUuid(remoteTrans.getCurrencyUuid());
					if (localCurrency != null)
					{
						remoteTrans.setCurrencyId(localCurrency.getCurrencyId());
						// unknown types are skipped; the others need at least one usable link
						boolean checkInAccount = true;
						// Cases fall through so each type tries weaker links in turn: Inc and Exp
						// first need a category id above 0, then both accounts, then an out
						// account; Transfer starts at both accounts, Loan and Return at the out
						// account. An Exp with no category and no in account but an out account is
						// accepted at the Loan check.
						switch (remoteTrans.getType())
						{
						case Inc:
						case Exp:
							if ((remoteTrans.getCategory() != null) && (remoteTrans.getCategory().getId() > 0))
							{
								valid = true;
								break;
							}
							// falls through
						case Transfer:
							if ((remoteTrans.getOutAccount() != null) && (remoteTrans.getInAccount() != null))
							{
								valid = true;
								break;
							}
							// falls through
						case Loan:
						case Return:
							if (remoteTrans.getOutAccount() != null)
								valid = true;
							break;
						case Borrow:
						case Tackback:
							break;
						default:
							checkInAccount = false;
							break;
						}
						// For every known type an in account alone is also enough; only the
						// default case turns this off, so unknown types are always dropped.
						if ((!valid) && (checkInAccount) && (remoteTrans.getInAccount() != null))
							valid = true;
					}
				}
				if (valid)
				{
					String uuid = remoteTrans.getUuid();
					TransactionChangeTime storedChange;
					if (uuid.equals(""))
					{
						storedChange = new TransactionChangeTime();
					}
					else
					{
						// The sync time cache is keyed by UUID; its transactionId is the local
						// transaction id and its date the local change time.
						storedChange = (TransactionChangeTime)CacheManager.getInstance().getSyncTimes().get(uuid);
						if (storedChange == null)
							storedChange = new TransactionChangeTime();
					}
					Date localChangeTime = storedChange.getDate();
					int existingId = storedChange.getTransactionId();
					// With no local id a delete has nothing to remove and is skipped, and anything
					// else becomes an insert; with a local id, non-deletes become modifies of that
					// row.
					if (existingId <= 0)
					{
						// nothing to delete locally
						if (remoteTrans.getChangeFlag() == ActionType.DELETE)
							continue;
						remoteTrans.setChangeFlag(ActionType.ADD.getCode());
					}
					else
					{
						remoteTrans.setId(existingId);
						if (remoteTrans.getChangeFlag() != ActionType.DELETE)
							remoteTrans.setChangeFlag(ActionType.MODIFY.getCode());
					}
					int categoryId = 0;
					int inAccountId = 0;
					int outAccountId = 0;
					int currencyId = 0;
					// Link ids default to 0 when the link is missing; deletes leave all of them 0
					// because none are written.
					if (remoteTrans.getChangeFlag() != ActionType.DELETE)
					{
						if (remoteTrans.getCategory() == null)
							categoryId = 0;
						else
							categoryId = remoteTrans.getCategory().getId();
						if (remoteTrans.getInAccount() == null)
							inAccountId = 0;
						else
							inAccountId = remoteTrans.getInAccount().getId();
						if (remoteTrans.getOutAccount() == null)
							outAccountId = 0;
						else
							outAccountId = remoteTrans.getOutAccount().getId();
						currencyId = remoteTrans.getCurrencyId();
					}
					// only apply server changes that are not older than the local change
					if (remoteChangeTime.compareTo(localChangeTime) >= 0)
					{
						if (remoteTrans.getChangeFlag() != ActionType.DELETE)
							remoteTrans.setDeleted(false);
						switch (remoteTrans.getChangeFlag())
						{
						case ADD:
							readDb.execSQL(SqlQueries.saveMoneyTrans, new Object[] { Integer.valueOf(remoteTrans.getType().getValue()), DateUtils.formatDate(remoteTrans.getDate()), Double.valueOf(remoteTrans.getAmount()), Double.valueOf(remoteTrans.getExpenseAmount()), Integer.valueOf(outAccountId), Integer.valueOf(inAccountId), Integer.valueOf(categoryId), remoteTrans.getMemo(), remoteTrans.getUuid(), Integer.valueOf(remoteTrans.getCurrencyId()), Boolean.valueOf(remoteTrans.isDeleted()), DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS", remoteTrans.getUpdateTime()), Integer.valueOf(remoteTrans.getLedgerId()) });
							// The new id has to be read right after the insert, before any other
							// insert, because tag links and balance updates are keyed by it.
							remoteTrans.setId(TransactionDao.lastInsertedId());
							LinkStore.insertLinks(remoteTrans.getId(), remoteTrans.getTags());
							TransactionDao.saveSplits(remoteTrans, inAccountId, outAccountId, currencyId, categoryId);
							break;
						case MODIFY:
							readDb.execSQL(SqlQueries.updateMoneyTrans, new Object[] { Boolean.valueOf(remoteTrans.isDeleted()), Integer.valueOf(remoteTrans.getType().getValue()), DateUtils.formatDate(remoteTrans.getDate()), Double.valueOf(remoteTrans.getAmount()), Double.valueOf(remoteTrans.getExpenseAmount()), Integer.valueOf(outAccountId), Integer.valueOf(inAccountId), Integer.valueOf(categoryId), remoteTrans.getMemo(), Integer.valueOf(remoteTrans.getCurrencyId()), Integer.valueOf(remoteTrans.getId()) });
							// Tag links are replaced wholesale: old ones removed, downloaded ones
							// inserted.
							LinkStore.removeTransactionLinks(remoteTrans.getId());
							LinkStore.insertLinks(remoteTrans.getId(), remoteTrans.getTags());
							TransactionDao.saveSplits(remoteTrans, inAccountId, outAccountId, currencyId, categoryId);
							break;
						case DELETE:
						{
							int transId = remoteTrans.getId();
							// Links and journal records go first, then the transaction row itself
							// is deleted.
							LinkStore.removeTransactionLinks(transId);
							readDb.execSQL(SqlQueries.deleteJournalRecordByTransID, new Object[] { Integer.valueOf(transId) });
							readDb.execSQL(SqlQueries.logicDeleteTransById, new Object[] { Integer.valueOf(transId) });
							break;
						}
						default:
							break;
						}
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
