package com.velmefen.mhmoney.util;

final class AccountEntry {
	private String name;
	final AccountManager owner;
	private String dbName;
	private String currentFlag;
	
	AccountEntry(AccountManager owner, String paramString1, String paramString2, String paramString3) {
		this.owner = owner;
		name = paramString1;
		dbName = paramString2;
		currentFlag = paramString3;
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
