/*
 * Income and expense variant of TransactionDao whose validate fills the shared account and
 * currency fields from the transaction.
 */
package com.velmefen.mhmoney.sync;

import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.Transaction;

public final class IncomeExpenseDao extends TransactionDao
{
  @Override
  protected final void validate(Transaction paramTransaction)
  {
    IncomeExpenseTrans localIncomeExpenseTrans = (IncomeExpenseTrans)paramTransaction;
    if (localIncomeExpenseTrans.getType() == TransactionType.Inc)
    {
      this.incomeAccountId = localIncomeExpenseTrans.getAccount().getId();
    }
    else if (localIncomeExpenseTrans.getType() == TransactionType.Exp)
    {
      // An expense moves its amount into the expense amount and zeroes amount, so 50 becomes
      // expense 50 and amount 0; other types leave both account fields as they were.
      this.expenseAccountId = localIncomeExpenseTrans.getAccount().getId();
      localIncomeExpenseTrans.setExpenseAmount(localIncomeExpenseTrans.getAmount());
      localIncomeExpenseTrans.setAmount(0.0D);
    }
    this.categoryId = localIncomeExpenseTrans.getCategory().getId();
    this.currencyId = localIncomeExpenseTrans.getAccount().getCurrency().getCurrencyId();
    // With no income or expense account but a positive category id, the home currency replaces the
    // account's currency.
    if ((this.incomeAccountId == 0) && (this.expenseAccountId == 0) && (this.categoryId > 0))
      this.currencyId = Currency.getHomeCurrency().getCurrencyId();
  }
}
