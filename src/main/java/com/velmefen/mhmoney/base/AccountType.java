/*
 * Type of an account. The code, stored in the AccountType column, is the position in this list,
 * so the seeded types run from Cash = 1; the label is the type's name, some with a "(...)" note.
 */
package com.velmefen.mhmoney.base;

public enum AccountType {
	None("无"), Cash("现金"), Current("活期(卡折)"), CreditCard("信用卡"), Fixed("定期(存单)"),
	AccountPayable("应付款"), MaterialAssets("实物资产"), ListedSecurities("上市证券"), Bond("债券"),
	OpenendedFund("开放式基金"), Goods("商品"), Forex("外汇"), Insure("保险"), PreciousMetal("贵金属"),
	BankProduct("银行理财产品"), AdvancesReceived("预收款"), AccountDue("应收款"), AdvancePayment("预付款"),
	DeferredExpenses("待摊费用"), MoneyFund("货币基金"), Third("第三方支付"), MarginTrading("融资融券"),
	NetCredit("网络借贷"), HiddenWriteOff("隐藏和核销账户");

	private final String label;

	AccountType(String label) {
		this.label = label;
	}

	public final int getCode() {
		return ordinal();
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * Unknown codes give null.
	 */
	public static AccountType fromCode(int code) {
		AccountType[] types = values();
		return code >= 0 && code < types.length ? types[code] : null;
	}
}
