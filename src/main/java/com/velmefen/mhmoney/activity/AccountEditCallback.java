/*
 * Handles a person picker result for AccountEditActivity. With no person chosen, it only sets a
 * hint on personalView. Otherwise it recomputes the default party name for the account's type
 * and links or unlinks the person depending on whether AccountDao.isDebtType holds for that type.
 * Exceptions are swallowed, leaving earlier steps applied.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.model.Person;

import java.util.HashMap;

final class AccountEditCallback implements LoadCallback {
	final AccountEditActivity activity;
	
	AccountEditCallback(AccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onHidden() {

	}

	@Override
	public final void onShown() {

	}

	@Override
	public final void onResult(HashMap map) {
		try {
			Person pers = (Person) map.get("pers");
			if (pers == null) {
				activity.personalView.setHint(
						activity.getString(R.string.no_personal_hint));
			} else {
				AccountType account = activity.account.getType();
				// For a debt type, the default name is built from the person's name; for other
				// types, an empty string is passed instead.
				activity.nameEdit.setText(
						AccountDao.defaultName(
								account, 
								AccountDao.isDebtType(account) && pers != null ? pers.getName() : ""));
				
				if (AccountDao.isDebtType(account)) {
					activity.account.setPersonId(pers.getPersonId());
					activity.personalView.setText(pers.getName());
				} else {
					// Non-debt accounts are unlinked: the person id is set to 0 and the name field
					// is emptied, even though a person was chosen.
					activity.account.setPersonId(0);
					activity.personalView.setText("");
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLoaded() {

	}
}
