/*
 * Holds one record of the account list: the account name, the database file it uses, and a current
 * flag. AccountManager writes "1" for the current account and "0" for the rest. It also keeps a
 * reference to the manager that created it.
 */
package com.velmefen.mhmoney.util;

final class AccountEntry {
	private String name;
	final AccountManager owner;
	private String dbName;
	private String currentFlag;
	
	AccountEntry(AccountManager owner, String name, String dbName, String currentFlag) {
		this.owner = owner;
		this.name = name;
		this.dbName = dbName;
		this.currentFlag = currentFlag;
	}
	
	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
	public final String getDbName() {
		return dbName;
	}
	public final void setDbName(String dbName) {
		this.dbName = dbName;
	}
	
	public final String getCurrentFlag() {
		return currentFlag;
	}
	public final void setCurrentFlag(String currentFlag) {
		this.currentFlag = currentFlag;
	}	
	
}
