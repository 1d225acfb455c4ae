/*
 * Adds nothing to SyncListener; it gives TodayFinancialSync's listener its own type.
 */
package com.velmefen.mhmoney.todayFinancial;

import com.velmefen.mhmoney.sync2.SyncListener;

public interface FinancialListener extends SyncListener {}
