/*
 * Adds nothing to KeyedStore; CacheManager.getSyncTimes fills it with TransactionChangeTime values keyed by
 * TransUUID.
 */
package com.velmefen.mhmoney.cache;

public final class SyncTimeStore extends KeyedStore { // store TransactionChangeTime
}
