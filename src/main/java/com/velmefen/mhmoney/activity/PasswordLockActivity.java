/*
 * Settings screen for the password lock. The stored password, read through PasswordStore, decides
 * whether the first row offers turning the lock on or off and whether the modify row is clickable.
 * Both rows start the password setting screen with different mode values. A RESULT_OK return
 * re-reads the password and refreshes both rows.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.PasswordStore;

public class PasswordLockActivity extends MHActivity implements View.OnClickListener {
  
  private PasswordStore passwordStore;
  /**
   * Empty until initData loads the stored value, so the UI treats it as no password.
   */
  private String password = "";
  private TextView modifyPwdText;
  private TableRow modifyPwdRow;
  
  private void updateOpenPwdLockText() {
    ((TextView) findViewById(R.id.tvOpenPwdLock)).setText(hasPassword() ? R.string.close_pwd_lock : R.string.open_pwd_lock);
  }

  private void updateModifyState() {
    if (hasPassword()) {
      modifyPwdRow.setClickable(true);
      // Greys out the modify row text and disables clicks when no password is set.
      modifyPwdText.setTextColor(DateUtils.getColor(R.drawable.black));
    } else {
      modifyPwdRow.setClickable(false);
      modifyPwdText.setTextColor(DateUtils.getColor(R.drawable.gray));
    }
  }
  
  private boolean hasPassword() {
    // Null, empty or whitespace-only values all count as no password.
    return password != null && password.trim().length() > 0;
  }
  
  @Override
  public final int getLayoutId() {
    return R.layout.act_password_lock;
  }

  @Override
  public final void initData() {
    super.initData();
    passwordStore = new PasswordStore(this);
    password = passwordStore.getPassword();
  }

  @Override
  public final void initViews() {
    super.initViews();
    
    navBar.setTitle(R.string.pwd_lock);
    navBar.setLeftListener(this);
    navBar.showBackButton();
    ((TableRow) findViewById(R.id.trOpenPwdLock)).setOnClickListener(this);
    updateOpenPwdLockText();
    modifyPwdText = (TextView) findViewById(R.id.tvModifyPwd);
    modifyPwdRow = (TableRow)findViewById(R.id.trModifyPwd);
    modifyPwdRow.setOnClickListener(this);
    updateModifyState();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // Other result codes leave the cached password and both rows as they were.
      password = passwordStore.getPassword();
      updateOpenPwdLockText();
      updateModifyState();
    }
  }
  


  @Override
  public void onClick(View view) {
    int num = view.getId();
    if (num == R.id.nbBtnLeft) {
      goBack();
    } else if (num == R.id.trSyncUserAccount) {
      startActivity(new Intent(this, SyncAccountActivity.class));
    } else if (num == R.id.trOpenPwdLock) {
      // The mode value depends on whether a password already exists, so the same row both enables
      // and disables the lock.
      PasswordSettingLauncher.startPasswordSetting(this, hasPassword() ? 0x40 : 0x30);
    } else if (num == R.id.trModifyPwd) {
      PasswordSettingLauncher.startPasswordSetting(this, 0x50);
    }
  }
}
