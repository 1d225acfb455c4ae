/*
 * Screen for creating or editing one account. initData reads the item id from the intent, loads the
 * account or makes a blank one, and picks the party label. initViews then binds every row and adds
 * the type, person and currency wheels to the shared contentLayout. Type, person and currency can
 * change only for a new account; for an existing one they are shown grayed. save checks the name
 * and, for debt types, a linked person before saving through AccountDao and returning a result.
 * onDelete asks for confirmation first.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.PersonalDao;
import com.velmefen.mhmoney.ui.CurrencyWheel;
import com.velmefen.mhmoney.ui.PersonalWheel;
import com.velmefen.mhmoney.ui.AccountTypeWheel;

import java.util.ArrayList;

public class AccountEditActivity extends OptionEditActivity 
	implements android.view.View.OnClickListener {
    /**
     * Current account.
     */
	Account account;
	/**
	 * First person found for a new account; set only when at least one person exists.
	 */
	Person personal;
	EditText nameEdit;
	EditText memoEdit;
	private TextView balanceView;
	LinearLayout personalRow;
	TextView typeView;
	TextView personalView;
	TextView currencyView;
	PersonalWheel personalPicker;
	private AccountTypeWheel accountTypePicker;
	CurrencyWheel currencyPicker;
	private TextView partyLabelView;
	/**
	 * Empty unless the account type is payable or due; see setPartyLabel.
	 */
	private String partyLabel = "";
	
	@Override
	public final int getLayoutId() {
		return R.layout.act_account_edit;
	}
	
	@Override
    public final void onSyncChanged(SyncType syncType) {
	    switch (syncType) {
		case PERSONAL:
		    personalPicker.clearSelection();
		    // After a person sync the wheel is emptied. Only a new account, whose person can still
		    // be chosen, gets its selection restored and redrawn.
		    if (isNew) {
		        personalPicker.setSelectedId(account.getPersonId());
		        personalPicker.refresh();
            }
            break;
        default:
            break;
        }
	}
	
    @Override
    public final void initData() {
        super.initData();

        Intent intent = getIntent();
        // A missing extra defaults to 0, the id that initViews treats as creating a new
        // account.
        setItemId(intent.getLongExtra("id", 0L));
        updateMode();
        
        if (isNew) {
            this.account = new Account();
            // A new account starts in the home currency; the currency wheel can change it.
            this.account.setCurrency(Currency.getHomeCurrency());
            ArrayList<Person> personals = PersonalDao.all();
            if (personals != null && personals.size() > 0) {
                this.personal = personals.get(0);
            }
        } else {
            // Narrows the long item id to int for the lookup.
            this.account = Account.findById((int)this.itemId);
        }
        // Must run after the account is loaded, because the label depends on its type.
        setPartyLabel();
    }
	
	@Override
	public final void initViews() {
		super.initViews();
		// An itemId of 0 shows the create title; any other id shows the loaded account's name.
		navBar.setTitle(itemId == 0 ? getString(R.string.create_acct) : account.getName());
		navBar.setLeftButtonImage(R.drawable.navbtn_close_click);
		navBar.setLeftListener(this);
		navBar.setRightButtonImage(R.drawable.navbtn_ok_click);
		navBar.setRightListener(this);
		
		personalRow = (LinearLayout)findViewById(R.id.trPersonal);
		personalView = (TextView) findViewById(R.id.txtPersonal);
		int grayColor = getResources().getColor(R.drawable.black_gray);
		
		typeView = (TextView)findViewById(R.id.txtType);
		typeView.setText(account.getType().getLabel());
		
		partyLabelView = (TextView)findViewById(R.id.txtPersStructType);
		showPartyLabel();
		
        // rows can only be picked while the account is new
        accountTypePicker = new AccountTypeWheel(this, typeView, new AccountTypeListener(this));
        contentLayout.addView(accountTypePicker);
        if (isNew) {
            LinearLayout layout = (LinearLayout)findViewById(R.id.trType);
            layout.setOnClickListener(new AccountTypeClickListener(this));
        } else {
            typeView.setTextColor(grayColor);
        }

		// A personal id of 0 means no linked person, so a hint is shown instead of looking up a
		// name.
		if (account.getPersonId() == 0) {
		    personalView.setHint(getString(R.string.no_personal_hint));
		} else {
		    personalView.setText(Person.findById(account.getPersonId()).getName());
		}
        
		personalPicker = new PersonalWheel(this, personalView, new AccountEditCallback(this));
		contentLayout.addView(personalPicker);
		if (isNew) {
            LinearLayout layout = (LinearLayout)findViewById(R.id.trPersonal);
            layout.setOnClickListener(new AccountPersonClickListener(this));
		} else {
			personalView.setBackgroundColor(grayColor);
		}

		nameEdit = (EditText)findViewById(R.id.edtName);
		nameEdit.setText(account.getName());
		nameEdit.setOnFocusChangeListener(new AccountNameFocusListener(this));
		nameEdit.setOnTouchListener(new AccountNameTouchListener(this));
		
		currencyView = (TextView) findViewById(R.id.txtCurrency);
		Currency currency = account.getCurrency();
		
		// The label is the currency name followed by whatever AccountUtil.getCurrencyAbbreviationLabel returns
		// for that currency.
		currencyView.setText(
			new StringBuilder(String.valueOf(currency.getCurrencyName()))
			.append(AccountUtil.getCurrencyAbbreviationLabel(currency))
			.toString());
		
		currencyPicker = new CurrencyWheel(this, currencyView, new AccountCurrencyCallback(this));
		contentLayout.addView(currencyPicker);
        if (isNew) {
            LinearLayout layout = (LinearLayout)findViewById(R.id.trCurrency);
            layout.setOnClickListener(new AccountCurrencyClickListener(this));
        } else {
            currencyView.setTextColor(grayColor);
        }
		
		balanceView = (TextView) findViewById(R.id.txtBalance);
		// The balance is shown formatted and grayed. It is not edited here, but save reads it
		// back from this view.
		balanceView.setText(DateUtils.formatAmount(account.getBalance()));
		balanceView.setTextColor(grayColor);
		
		memoEdit = (EditText)findViewById(R.id.edtMemo);
		memoEdit.setText(account.getMemo());
		memoEdit.setOnFocusChangeListener(new AccountMemoFocusListener(this));
		memoEdit.setOnTouchListener(new MemoTouchListener(this));

        // For a new account, a runnable is posted to run 500 ms after setup.
        if (isNew) {
            Handler handler = new Handler();
            Runnable runnable = new AccountTypePickerRunnable(this);
            handler.postDelayed(runnable, 500);
        }
	}

	@Override
	public void onClick(View view) {

		switch (view.getId())
		{
		case R.id.nbBtnLeft:
			goBack();
			break;
		case R.id.nbBtnRight:
			save();
			break;
		case R.id.btnItemDel:
		    onDelete();
            break;
		}
	}

    @Override
    public final void save() {
        super.save();
        
        String name = nameEdit.getText().toString().trim();
        // A name that is empty after trimming makes the field editable again and stops the save.
        if (DateUtils.isBlank(name)) {
            DateUtils.setFieldActive(nameEdit, true);
            ToastUtil.show(this, R.string.please_input_acct_name);
            return;
        }
        
        // Debt account types need a linked person; a personal id of 0 or below blocks the save.
        if (AccountDao.isDebtType(account.getType()) && account.getPersonId() <= 0) {
            ToastUtil.show(this, R.string.please_choice_personal);
            return;
        }

        try {
            account.setName(name);
            account.setMemo(memoEdit.getText().toString());
            // The balance is parsed back from the displayed text. If that text is not a plain
            // number, Double.valueOf throws and the generic save error is shown.
            account.setBalance(Double.valueOf(balanceView.getText().toString()));
            AccountDao.save(account);
            AccountEditLauncher.packResult(this);
            ToastUtil.show(this, R.string.save_success);
            goBack();
        } catch (DataException dex) {
            ToastUtil.show(this, dex.getMessage());
        } catch (Exception ex) {
            ToastUtil.show(this, R.string.save_error);
        }
    }
    
    @Override
    public final void onDelete() {
        super.onDelete();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Inserts the account name into the del_account_hint format string.
        String msg = String.format(getString(R.string.del_account_hint), account.getName());
        alert.setMessage(msg).setPositiveButton(getString(R.string.ok), new AccountDeleteClickListener(this))
                .setNegativeButton(getString(R.string.cancel), new AccountEditCancelListener(this));
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.account);
    }
    
    public final void setPartyLabel() {
        // Payable accounts get the creditor label and due accounts the debtor label. Other types
        // keep the previous value, which starts empty.
        if (account.getType() == AccountType.AccountPayable) {
            this.partyLabel = getString(R.string.creditor);
        } else if (account.getType() == AccountType.AccountDue) {
            this.partyLabel = getString(R.string.debtor);
        }
    }
    
    public final void showPartyLabel() {
        this.partyLabelView.setText(partyLabel);
    }
    
    public final void showTypePicker() {
        // Ends the editing of the name and memo, then rebuilds the type wheel with the account's
        // current type selected and opens it.
        finishFieldEditing();
        accountTypePicker.clearSelection();
        accountTypePicker.select(account.getType());
        accountTypePicker.show();
    }
    
    protected final void finishFieldEditing() {
        DateUtils.setFieldActive(nameEdit, false);
        DateUtils.setFieldActive(memoEdit, false);
    }
}
