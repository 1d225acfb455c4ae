/*
 * Debt variant of TransactionDao: its validate rejects non-positive amounts, fills the shared
 * account and currency fields from the in and out accounts, and mirrors the amount into the
 * expense amount.
 */
package com.velmefen.mhmoney.sync;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.DebtTransaction;
import com.velmefen.mhmoney.model.Transaction;

import java.util.ArrayList;

public final class DebtSync extends TransactionDao
{
  /**
   * Fixed order Borrow, Loan, Return, Tackback, so list positions 0 to 3 map to these types.
   */
  public static ArrayList debtTypes()
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(TransactionType.Borrow);
    localArrayList.add(TransactionType.Loan);
    localArrayList.add(TransactionType.Return);
    localArrayList.add(TransactionType.Tackback);
    return localArrayList;
  }

  @Override
  protected final void validate(Transaction paramTransaction)
    throws DataException
  {
    DebtTransaction localDebtTransaction = (DebtTransaction)paramTransaction;
    if (paramTransaction.getAmount() <= 0.0D)
      throw new DataException(DateUtils.getString(R.string.debt_amount_error));
    this.incomeAccountId = localDebtTransaction.getInAccount().getId();
    this.expenseAccountId = localDebtTransaction.getOutAccount().getId();
    // currencyId is the home currency's id when neither account id is positive, else
    // the in account's currency, else the out account's; in 0 and out 12 yields account 12's
    // currency.
    if ((this.incomeAccountId <= 0) && (this.expenseAccountId <= 0))
      this.currencyId = Currency.getHomeCurrency().getCurrencyId();
    else if (this.incomeAccountId > 0)
      this.currencyId = localDebtTransaction.getInAccount().getCurrency().getCurrencyId();
    else
      this.currencyId = localDebtTransaction.getOutAccount().getCurrency().getCurrencyId();
    localDebtTransaction.setExpenseAmount(localDebtTransaction.getAmount());
  }
}
