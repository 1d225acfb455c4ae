/*
 * Supplies the three sync clock readings by delegating each one to the sync dates in the cached
 * settings, so this object keeps no dates of its own and every call looks them up afresh.
 */
package com.velmefen.mhmoney.sync2;

import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.sync.net.SyncConfig;

import java.util.Date;

public final class AppDateSource extends SyncConfig {

	@Override
	public final Date now() {
		return CacheManager.getInstance().getSetting().getSyncDates().now();
	}

	@Override
	public final Date nowForSync() {
		return CacheManager.getInstance().getSetting().getSyncDates().nowForSync();
	}

	@Override
	public final Date nowForAlive() {
		return CacheManager.getInstance().getSetting().getSyncDates().nowForAlive();
	}
}
