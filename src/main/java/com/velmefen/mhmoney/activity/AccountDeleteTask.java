/*
 * Deletes an account, then brings AccountListActivity's grouped data in line. The item is removed
 * from its type's list, and the type is dropped once its list empties. The adapter and summary are
 * refreshed, and a toast reports success or failure.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.sync.AccountDao;

import java.util.ArrayList;

/**
 * @see AccountDeleteConfirmListener
 *
 */
final class AccountDeleteTask implements Runnable {
    final AccountDeleteConfirmListener listener;
    
    private final int accountId;
    private final AccountType accountType;
    private final int itemIndex;
    
    AccountDeleteTask(
            AccountDeleteConfirmListener listener, 
            int accountId, 
            AccountType accountType,
            int itemIndex) {
        this.listener = listener;
        this.accountId = accountId;
        this.accountType = accountType;
        this.itemIndex = itemIndex;
    }
    
    @Override
    public final void run() {
        try {
            // The DAO delete runs first. If it throws DataException, the in-memory lists stay
            // untouched and only the error toast is shown. On success, remove(int) drops by index,
            // so itemIndex 2 removes the third account of that type.
            AccountDao.delete(accountId);
            
            ((ArrayList) listener.activity.accountsByType
                    .get(accountType))
                    .remove(itemIndex);
            
            if (((ArrayList) listener.activity.accountsByType
                    .get(accountType))
                    .size() == 0) {
                // Dropping the emptied type keeps types with no accounts out of accountsByType
                // before the adapter redraws.
                listener.activity.accountsByType.remove(accountType);
            }
            
            // Refreshing happens after both list changes, so the view and summary see the final
            // state.
            listener.activity.adapter.notifyDataSetChanged();
            listener.activity.updateEmptyView();
            
            ToastUtil.show(
                    listener.activity.context,
                    R.string.del_success);
        } catch (DataException e) {
            ToastUtil.show(
                    listener.activity.context,
                    R.string.del_error);
        }
    }  
}
