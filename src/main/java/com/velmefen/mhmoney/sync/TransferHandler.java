/*
 * Checks a transfer before TransactionDao saves it. It records the inbound and outbound account
 * ids and the inbound account's currency id in inherited fields, then rejects a non-positive
 * amount, and copies the amount to the expense amount, the out side of the transfer.
 */
package com.velmefen.mhmoney.sync;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.model.TransferTrans;

public final class TransferHandler extends TransactionDao
{

    @Override
    protected final void validate(Transaction transaction)
        throws DataException
    {
        TransferTrans tt = (TransferTrans)transaction;
        // These fields are set before the amount check, so they keep these values even when the
        // exception is thrown.
        incomeAccountId = tt.getInAccount().getId();
        expenseAccountId = tt.getOutAccount().getId();
        currencyId = tt.getInAccount().getCurrency().getCurrencyId();
        // An amount of 0 or less throws a DataException with the transfer_amount_error message.
        if(transaction.getAmount() <= 0.0D)
        {
            DataException exception = new DataException(DateUtils.getString(R.string.transfer_amount_error));
            throw exception;
        } else
        {
            tt.setExpenseAmount(tt.getAmount());
            return;
        }
    }
}
