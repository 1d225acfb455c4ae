/*
 * Static helpers that turn accounts, currencies and categories into display labels, and that
 * classify or create placeholder accounts. Labels come from string resources through the
 * application context. Subcategory names have leading 【…】 groups stripped. Placeholder accounts
 * carry id -100 and no currency, which getAccountLabel shows as the "no account" label.
 */
package com.velmefen.mhmoney.util;

import android.content.Context;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.app.MHApp;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.Currency;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountUtil {
	/**
	 * Public static flags available to other classes. This class itself never reads or changes
	 * them.
	 */
	public static boolean needsRefresh = false;
	public static boolean syncRunning = false;
	private static int[] typeOrdinalMap;

	/**
	 * Uses the lookup table to pick a type. Borrow (5) and Return (7) give AccountPayable, Loan
	 * (6) and Tackback (8) give AccountDue, and every other type keeps Account's default type.
	 */
	public static Account createAccount(TransactionType paramTransactionType) {
		Account localAccount = new Account();
		localAccount.setId(-100);
		localAccount.setCurrency(null);
		switch (getTypeOrdinalMap()[paramTransactionType.ordinal()]) {
		case 5:
		case 7:
			localAccount.setType(AccountType.AccountPayable);
			break;
		case 6:
		case 8:
			localAccount.setType(AccountType.AccountDue);
			break;
		default:
			break;
		}
		return localAccount;
	}

	/**
	 * Every key of the map must be an AccountType, or the cast fails. Returns the first key whose
	 * getCode equals paramInt, in the map's iteration order, or null if none matches.
	 */
	public static AccountType findTypeByCode(Map paramMap,
			int paramInt) {
		Iterator localIterator = paramMap.entrySet().iterator();
		while (localIterator.hasNext()) {
			AccountType type = (AccountType) ((Map.Entry) localIterator
					.next()).getKey();
			if (paramInt == type.getCode()) {
				return type;
			}
		}

		return null;
	}

	/**
	 * Returns "" unless the currency has id > 0 and a non-empty name, and either showHomeCurrency
	 * is set or the currency differs from the home currency. Example: a currency named "USD" that
	 * is not the home currency, with inParentheses set, gives "(USD)".
	 */
	public static String formatCurrencyName(Account account,
			boolean showHomeCurrency, boolean inParentheses) {
		String str = "";
		if (account == null)
			return str;

		{
			Currency currency = account.getCurrency();

			if (currency != null && currency.getCurrencyId() > 0)
				if (currency.getCurrencyName() != null
						&& currency.getCurrencyName().length() != 0
						&& (showHomeCurrency || Currency.getHomeCurrency()
								.getCurrencyId() != currency.getCurrencyId())) {
					if (inParentheses) {
						str = wrapInParentheses(currency.getCurrencyName());
					} else {
						str = String.format("%1$s",
								currency.getCurrencyName());
					}
				}

		}
		return str;
	}

	public static String getAccountLabel(Account account) {
		// null and id -100 give the no_acct resource, id 0 gives the bracketed "none" label, and
		// any other id gives the account name.
		if ((account != null) && (account.getId() != -100)) {
			String newAccountName;
			if (account.getId() == 0)
				newAccountName = getNoneLabel();
			else
				newAccountName = account.getName();
			return newAccountName;
		}
		return getStringById(R.string.no_acct);
	}

	public static String getAccountCurrencyLabel(Account paramAccount) {
		// Hides the home currency and wraps any other currency name in parentheses.
		return formatCurrencyName(paramAccount, false, true);
	}

	public static String getCurrencyAbbreviationLabel(Currency paramCurrency) {
		String str = "";
		if ((paramCurrency != null) && (paramCurrency.getCurrencyId() > 0))
			str = wrapInParentheses(paramCurrency.getAbbreviation());

		return str;
	}

	public static String getNoneLabel() {
		return String.format("<%1$s>", new Object[] { MHApp.getContext().getString(R.string.none) });
	}

	public static String getStringById(int paramInt) {
		return MHApp.getContext().getString(paramInt);
	}

	/**
	 * Built on first use. Each TransactionType ordinal maps to a case number from 1 to 9. The
	 * NoSuchFieldError guards let a constant missing at run time be skipped; its slot then stays 0
	 * and falls to the default branch of createAccount.
	 */
	private static int[] getTypeOrdinalMap() {
		int[] arrayOfInt = typeOrdinalMap;

		if (arrayOfInt == null) {
			arrayOfInt = new int[TransactionType.values().length];

			try {
				arrayOfInt[TransactionType.AdjustmentOfBalance.ordinal()] = 9;
			} catch (NoSuchFieldError localNoSuchFieldError) {
			}
			try {
				arrayOfInt[TransactionType.Borrow.ordinal()] = 5;
			} catch (NoSuchFieldError localNoSuchFieldError1) {
			}
			try {
				arrayOfInt[TransactionType.Exp.ordinal()] = 3;
			} catch (NoSuchFieldError localNoSuchFieldError2) {
			}
			try {
				arrayOfInt[TransactionType.Inc.ordinal()] = 2;
			} catch (NoSuchFieldError localNoSuchFieldError3) {
			}
			try {
				arrayOfInt[TransactionType.Loan.ordinal()] = 6;
			} catch (NoSuchFieldError localNoSuchFieldError4) {
			}
			try {
				arrayOfInt[TransactionType.Return.ordinal()] = 7;
			} catch (NoSuchFieldError localNoSuchFieldError5) {
			}
			try {
				arrayOfInt[TransactionType.Tackback.ordinal()] = 8;
			} catch (NoSuchFieldError localNoSuchFieldError6) {
			}
			try {
				arrayOfInt[TransactionType.Transfer.ordinal()] = 4;
			} catch (NoSuchFieldError localNoSuchFieldError7) {
			}
			try {
				arrayOfInt[TransactionType.none.ordinal()] = 1;
			} catch (NoSuchFieldError localNoSuchFieldError8) {
			}

			typeOrdinalMap = arrayOfInt;
		}
		return arrayOfInt;
	}

	/**
	 * A category whose parentId equals its own id is top level and is returned unchanged. Any
	 * other category is shown as "parent - child". Example: parent "Food" and name "【A】【B】Lunch"
	 * give "Food - Lunch". Category.findById must return a category here.
	 */
	public static String getCategoryFullName(Category category) {
		StringBuffer newAccountName = new StringBuffer();
		String str;
		if (category == null) {
			str = "";
			return str;
		}

		str = category.getName();
		if (category.getParentId() != category.getId()) {
			Category localCategory = Category.findById(category.getParentId());
			newAccountName = newAccountName.append(localCategory.getName()).append(
					" - ");
			// Strip every leading 【...】 prefix from the name
			Pattern localPattern = Pattern.compile("【.+?】");
			// Each pass cuts the leading group. The loop ends when the matcher, which runs over
			// the original name, finds no further group, or when the name no longer starts with 【.
			// Example: cutting after the first 】 at index 3 turns "【A】【B】Lunch" into "【B】Lunch".
			for (Matcher localMatcher = localPattern.matcher(str); localMatcher
					.find() && str.startsWith("【");) {
				String level = String
						.valueOf(str.indexOf("】") + 1);
				str = str.substring(Integer.parseInt(level),
						str.length());
			}
			return newAccountName.append(str).toString();
		}
		return str;
	}

	/**
	 * Strips the same leading 【…】 groups as getCategoryFullName but adds no parent prefix.
	 */
	public static String getCategoryShortName(Category category) {
		StringBuffer newAccountName = new StringBuffer();
		String str;
		if (category == null) {
			str = "";
			return str;
		}

		str = category.getName();
		if (category.getParentId() != category.getId()) {
			Pattern localPattern = Pattern.compile("【.+?】");
			for (Matcher localMatcher = localPattern.matcher(str); localMatcher
					.find() && str.startsWith("【");) {
				int level = (str.indexOf("】") + 1);
				str = str.substring(level, str.length());
			}
			return newAccountName.append(str).toString();
		}
		return str;
	}

	/**
	 * True when the settings store holds a non-empty password after trimming.
	 */
	public static boolean hasPassword(Context paramContext) {
		String str = new PasswordStore(paramContext).getPassword();
		return (str != null) && (str.length() > 0);
	}

	public static boolean isOverdueAccount(Account account) {
		// Only accounts with id ≤ 0 that are linked to a person (personId > 0) can qualify. A null
		// account throws NullPointerException.
		if ((account.getId() > 0) || (account.getPersonId() <= 0))
			return false;

		AccountType accountType = account.getType();

		return (accountType == AccountType.AccountPayable)
				|| (accountType == AccountType.AccountDue);
	}

	public static String wrapInParentheses(String newAccountName) {
		return String.format("(%1$s)", new Object[] { newAccountName });
	}

	/**
	 * Same placeholder as createAccount but with no type set.
	 */
	public static Account newDefaultAccount() {
		Account localAccount = new Account();
		localAccount.setId(-100);
		localAccount.setCurrency(null);
		return localAccount;
	}
}
