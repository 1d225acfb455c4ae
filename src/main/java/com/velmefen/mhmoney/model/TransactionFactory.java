/*
 * Maps a TransactionType to the Transaction subclass that handles it. Inc and Exp share
 * IncomeExpenseTrans, Transfer uses TransferTrans, and the four debt types share DebtTransaction.
 */
package com.velmefen.mhmoney.model;

import com.velmefen.mhmoney.base.TransactionType;

public final class TransactionFactory {
	public final static Transaction createTransaction(TransactionType transactionType) {
		Transaction transaction = null;
		// A null type throws NullPointerException at the switch. A constant with no case returns
		// null.
		switch (transactionType) {
		case Inc:
			transaction = new IncomeExpenseTrans();
			break;
		case Exp:
			transaction = new IncomeExpenseTrans();
			break;
		case Transfer:
			transaction = new TransferTrans();
			break;
		case Borrow:
		case Loan:
		case Return:
		case Tackback:
			transaction = new DebtTransaction();
			break;
		}
		return transaction;
	}
}
