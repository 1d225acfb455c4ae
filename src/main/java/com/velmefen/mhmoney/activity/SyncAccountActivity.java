/*
 * Lets the user save sync credentials or start a data sync, both through saveOrSync. That method
 * validates email and password, checks the network, then either runs a LoginTask behind a blocking
 * spinner or asks for confirmation before syncing. onSyncChanged fills the fields and last-sync
 * time from cached Settings on a SYNC_ACCOUNT change. When the screen was opened from HomeActivity
 * and both credentials are present, it also starts one sync on its own.
 */
package com.velmefen.mhmoney.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Settings;
import com.velmefen.mhmoney.sync2.LoginTask;

import java.util.Date;

/**
 * <b>功能简述：</b> 同步账户 <br>
 */
public class SyncAccountActivity extends MHActivity implements View.OnClickListener
{
    private EditText emailEdit;
    private EditText passwordEdit;

    // 同步时间
    private TextView syncTimeText;

    /**
     * Set in initViews from the previous activity. It is cleared before the automatic sync, so
     * later SYNC_ACCOUNT changes do not repeat it.
     */
    private boolean fromHome;

    /**
     * isSave true logs in and saves. False confirms first through DateUtils.confirmAndRun and then
     * runs SyncAccountStartSyncListener with the credentials. A non-empty message from a validator
     * is shown and focus moves to that field.
     */
    private void saveOrSync(boolean isSave)
    {
        String email = getEmail();
        String errMsg = DateUtils.validateEmail(email);
        if (errMsg.length() > 0)
        {
            ToastUtil.show(this, errMsg);
            emailEdit.requestFocus();
            return;
        }

        String password = getPassword();
        errMsg = DateUtils.validatePassword(password);
        if (errMsg.length() > 0)
        {
            ToastUtil.show(this, errMsg);
            passwordEdit.requestFocus();
            return;
        }

        // Without a network only a toast is shown, and the text depends on the mode.
        if (!DateUtils.isNetworkAvailable())
        {
            ToastUtil.show(this, isSave ?
                    R.string.no_network_can_not_save :
                    R.string.no_network_can_not_sync);
        }
        else
        {
            if (isSave)
            {
                // The keyboard is hidden and a non-cancelable spinner shown. The dialog goes to
                // the callback along with this activity.
                hideKeyboard();
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(DateUtils.getString(R.string.sync_acct_saving_please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                LoginTask task = new LoginTask(email, password, new SyncAccountSaveCallback(this, progressDialog));
                task.start();
            }
            else
            {
                DateUtils.confirmAndRun(this, new SyncAccountStartSyncListener(this, email, password));
            }
        }
    }

    private String getEmail()
    {
        return emailEdit.getText().toString().trim();
    }

    private String getPassword()
    {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.act_sync_account;
    }

    @Override
    public final void onSyncChanged(SyncType target)
    {
        switch (target)
        {
        case SYNC_ACCOUNT:
            try
            {
                // Missing cached settings are replaced by an empty Settings.
                Settings settings = CacheManager.getInstance().getSetting().getSettingOrDefault();
                if (settings == null)
                    settings = new Settings();
                if (settings != null)
                {
                    emailEdit.setText(settings.getSyncUserName());
                    passwordEdit.setText(settings.getSyncUserPassword());
                }
                Date lastSync = settings.getLastSyncTimestamp();
                // The deprecated Date(year-1900, month-0-based, day) constructor makes this
                // February 1, 1970. Only timestamps after it are shown, formatted as yyyy-MM-dd
                // HH:mm; anything else shows no_sync.
                if (lastSync != null && lastSync.compareTo(new Date(70, 1, 1))  > 0)
                {
                    final String syncTime = DateUtils.format("yyyy-MM-dd HH:mm", lastSync);
                    syncTimeText.setText(syncTime);
                }
                else
                {
                    syncTimeText.setText(R.string.no_sync);
                }
                if (fromHome)
                {
                    // Both trimmed fields must be non-empty for the automatic sync; otherwise
                    // fromHome stays set.
                    if (getEmail().length() > 0 && getPassword().length() > 0)
                    {
                        fromHome = false;
                        saveOrSync(false);
                    }
                }
            }
            catch (Exception e)
            {
            }
            // Any exception in this block is swallowed, so the fields keep whatever was set before
            // it.
            break;
        }
    }

    @Override
    public final void initData()
    {
    	
        super.initData();
    }

    @Override
    public final void initViews()
    {
    	
        super.initViews();

        navBar.setTitle(R.string.sync_account);
        navBar.setButtonClickListener(this);
        navBar.setRightButtonText(R.string.register, this);

        emailEdit = (EditText) findViewById(R.id.edtEmail);

        passwordEdit = (EditText) findViewById(R.id.edtPassword);

        syncTimeText = (TextView) findViewById(R.id.tvSyncTime);

        Button btn = (Button) findViewById(R.id.trSaveAcct);
        btn.setOnClickListener(this);

        btn = (Button) findViewById(R.id.trSyncData);
        btn.setOnClickListener(this);
        
        fromHome = app.getPreviousActivity() instanceof HomeActivity;
    }

    @Override
    public void onClick(View v)
    {
    	
        int id = v.getId();
        if (id == R.id.nbBtnLeft)
        {
            goBack();
        }
        else if (id == R.id.nbBtnRight)
        {
            // The right nav button opens the registration screen.
            Intent intent = new Intent(context, SyncAccountEditActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.trSaveAcct)
        {
            saveOrSync(true);
        }
        else if (id == R.id.trSyncData)
        {
            saveOrSync(false);
        }
    }
}
