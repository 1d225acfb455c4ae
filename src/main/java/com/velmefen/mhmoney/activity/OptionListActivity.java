/*
 * Settings menu screen whose table rows each open a settings activity, plus an update check that
 * needs a network connection. onActivityResult resumes a pending update dialog. onSyncChanged
 * refreshes the exchange-rate and sync-email fields when the matching SyncType changes, using a
 * lazily built table from enum ordinals to case numbers.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.UpdateDialog;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.sync.AccountStore;
import com.velmefen.mhmoney.sync.CurrencySync;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.util.UpdateChecker;

public class OptionListActivity extends MHActivity implements View.OnClickListener {
  
  private TextView emailText;
  private TextView exchangeRateText;
  /**
   * Held so onActivityResult can resume the update started from the update row.
   */
  private UpdateDialog updateDialog;
  
  @Override
  public final int getLayoutId() {
    return R.layout.act_option_list;
  }

  @Override
  public final void initViews() {
    super.initViews();
    navBar.setTitle(R.string.option);
    navBar.setLeftListener(this);
    navBar.showBackButton();
    emailText = (TextView)findViewById(R.id.tvEmailValue);
    exchangeRateText = (TextView)findViewById(R.id.tvExcRateValue);
    ((TableRow)findViewById(R.id.trSyncUserAccount)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trExpItem)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trIncItem)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trAccount)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trCurrRate)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trPersonal)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trPwdLock)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trBackupAndRestory)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trUpdate)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trAbout)).setOnClickListener(this);
    ((TableRow)findViewById(R.id.trTag)).setOnClickListener(this);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
    case 0:
      // Resumes only when an update dialog was created here and DateUtils.isBusy reports false;
      // other request codes are ignored.
      if (updateDialog != null
          && !DateUtils.isBusy()) {
        updateDialog.continueUpdate();
      }
      break;
    }

  }
  
  @Override
  public void onClick(View view) {
    int num = view.getId();
    if (num == R.id.nbBtnLeft) {
      goBack();
    } else if (num == R.id.trSyncUserAccount) {
      startActivity(new Intent(this, SyncAccountActivity.class));
    } else if (num == R.id.trExpItem) {
      // The expense and income rows open the same category picker, differing only in the final
      // flag.
      startActivity(CategoryPickerIntent.create(this, -1L, false));
    } else if (num == R.id.trIncItem) {
      startActivity(CategoryPickerIntent.create(this, -1L, true));
    } else if (num == R.id.trAccount) {
      startActivity((new Intent(this, AccountListActivity.class)));
    } else if (num == R.id.trCurrRate) {
      startActivity((new Intent(this, CurrencyListActivity.class)));
    } else if (num == R.id.trPersonal) {
      startActivity((new Intent(this, PersonalListActivity.class)));
    } else if (num == R.id.trPwdLock) {
      startActivity((new Intent(this, PasswordLockActivity.class)));
    } else if (num == R.id.trBackupAndRestory) {
      startActivity((new Intent(this, DataBackupAndRestoreActivity.class)));
    } else if (num == R.id.trUpdate) {
      // Without a network connection only a toast appears and no update dialog is created.
      if (!DateUtils.isNetworkAvailable()) {
        ToastUtil.show(OptionListActivity.this, R.string.no_network_can_not_check_update);
      } else {
        updateDialog = UpdateChecker.create(this, true);
      }
    } else if (num == R.id.trAbout) {
      startActivity((new Intent(this, AboutActivity.class)));
    } else if(num == R.id.trTag) {
    	startActivity((new Intent(this, TagListActivity.class)));
    }
  }
  
  /**
   * Builds the ordinal-to-case table once and caches it in switchCaseMapArray. Each assignment is
   * guarded separately, so a missing SyncType constant leaves its slot at 0, which no case
   * matches. For example, CURRENCY maps to 2 and SYNC_ACCOUNT to 5.
   */
  private static int[] buildSwitchCaseMap() {
    int[] switchCaseMap = switchCaseMapArray;
    if (switchCaseMap == null) {
      switchCaseMap = new int[SyncType.values().length];
      try {
        switchCaseMap[SyncType.ACCOUNT.ordinal()] = 3;
      } catch (NoSuchFieldError nNoSuchFieldError) {
        ;
      } try {
        switchCaseMap[SyncType.CATEGORY.ordinal()] = 4;
      } catch (NoSuchFieldError nNoSuchFieldError) {
        ;
      } try {
        switchCaseMap[SyncType.CURRENCY.ordinal()] = 2;
      } catch (NoSuchFieldError nNoSuchFieldError) {
        ;
      } try {
        switchCaseMap[SyncType.PERSONAL.ordinal()] = 6;
      } catch (NoSuchFieldError nNoSuchFieldError) {
        ;
      } try {
        switchCaseMap[SyncType.SYNC_ACCOUNT.ordinal()] = 5;
      } catch (NoSuchFieldError nNoSuchFieldError) {
        ;
      } try {
        switchCaseMap[SyncType.TAG.ordinal()] = 7;
      } catch (NoSuchFieldError nNoSuchFieldError) {
        ;
      } try {
        switchCaseMap[SyncType.TRANS.ordinal()] = 1;
      } catch (NoSuchFieldError nNoSuchFieldError) {
        ;
      } switchCaseMapArray = switchCaseMap;
    }
    return switchCaseMap;
  }

  @Override
  public final void onSyncChanged(SyncType syncType) {
    // Only cases 2 and 5 do work; ACCOUNT, CATEGORY, PERSONAL, TAG and TRANS map to numbers with
    // no case and are ignored.
    switch (buildSwitchCaseMap()[syncType.ordinal()]) {
    case 2:
      CurrencySync currencySync = new CurrencySync();
      Currency rate = currencySync.findHomeCurrency();
      if (rate != null) {
        // Shows the latest currency's name followed by the text AccountUtil.getCurrencyAbbreviationLabel gives
        // for it; the field is left unchanged when no currency is found.
        exchangeRateText.setText((new StringBuilder(String.valueOf(rate.getCurrencyName()))).append(AccountUtil.getCurrencyAbbreviationLabel(rate)).toString());
      }
      break;

    case 5:
      String accountName;
      try {
        accountName = AccountStore.getSyncAccount().getEmail();
      } catch (DataException dataException) {
        accountName = "";
      }
      emailText.setText(accountName);
      break;
    }
  }
  private static int[] switchCaseMapArray;
}
