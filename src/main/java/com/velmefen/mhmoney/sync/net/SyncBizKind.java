/*
 * Kinds of business records the sync covers, each tagged with a fixed integer from 0 (none) to 8
 * (default currency). The constructor stores it in a private final field.
 */
package com.velmefen.mhmoney.sync.net;

public enum SyncBizKind {
	/**
	 * 无.
	 */
	kSyncBizKindNone(0),

	/**
	 * 余额.
	 */
	kSyncBizKindBalance(1),

	/**
	 * 币种.
	 */
	kSyncBizKindCurrency(2),
	
	/**
	 * 联系人.
	 */
	kSyncBizKindPerson(3),
	
	/**
	 * 标签.
	 */
	kSyncBizKindTag(4),
	
	/**
	 * 类别.
	 */
	kSyncBizKindCategory(5),
	
	/**
	 * 账户.
	 */
	kSyncBizKindAccount(6),
	
	/**
	 * 交易.
	 */
	kSyncBizKindTransaction(7),
	
	/**
	 * 默认币种.
	 */
	kSyncBizKindDefaultCurrency(8);

	private final int value;
 
	SyncBizKind(int v) {
		value = v;
	}
}
