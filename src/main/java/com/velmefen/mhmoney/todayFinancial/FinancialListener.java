/*
 * Adds nothing to SyncListener; it gives SyncHandler's listener its own type.
 */
package com.velmefen.mhmoney.todayFinancial;

import com.velmefen.mhmoney.sync2.SyncListener;

public interface FinancialListener extends SyncListener {}
