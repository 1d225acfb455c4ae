/*
 * Receives the account type picked in AccountEditActivity and updates the account and the form to
 * match it. Debt types show the person row and fill the name and person from the activity's chosen
 * person, if there is one; other types clear the person id, hide that row and take a default name
 * built with an empty person name.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.sync.AccountDao;

import java.util.HashMap;

final class AccountTypeListener
    implements LoadCallback
{

    AccountTypeListener(AccountEditActivity accounteditactivity)
    {
        activity = accounteditactivity;
    }

    @Override
    public final void onLoaded()
    {
    }

    @Override
    public final void onResult(HashMap hashmap)
    {
        try
        {
            // The picker delivers the chosen type under the key "type".
            AccountType type = (AccountType)hashmap.get("type");
            activity.account.setType(type);
            activity.typeView.setText(type.getLabel());
            if(AccountDao.isDebtType(type))
            {
                activity.setPartyLabel();
                activity.showPartyLabel();
                if(activity.personal != null)
                {
                    // The default name combines the type with the person's name, and the person's
                    // id is stored on the account.
                    activity.nameEdit.setText(AccountDao.defaultName(type, activity.personal.getName()));
                    activity.account.setPersonId(activity.personal.getPersonId());
                    activity.personalView.setText(activity.personal.getName());
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the person row is shown only for debt
                // types.
                activity.personalRow.setVisibility(View.VISIBLE);
            } else
            {
                activity.account.setPersonId(0);
                activity.nameEdit.setText(AccountDao.defaultName(type, ""));
                activity.personalRow.setVisibility(View.GONE);
            }
        }
        catch(Exception e) { }
    }

    @Override
    public final void onHidden()
    {
    }

    @Override
    public final void onShown()
    {
    }

    final AccountEditActivity activity;
}
