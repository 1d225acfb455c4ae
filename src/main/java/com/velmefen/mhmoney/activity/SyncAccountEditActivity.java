/*
 * Collects email, password, repeated password and nickname to register a new sync account. On
 * tapping create, checks run in field order, and the first failure shows its message, focuses that
 * field and stops. If all pass and a network is present, a RegisterTask runs behind a
 * non-cancelable spinner. Its outcome goes to SyncAccountEditCallback, which holds this activity
 * and the dialog.
 */
package com.velmefen.mhmoney.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync2.RegisterTask;

/**
 * <b>功能简述：</b> 注册同步账户 <br>
 */
public class SyncAccountEditActivity extends MHActivity implements View.OnClickListener
{
    TextView emailView;
    private TextView passwordView;
    private TextView rePasswordView;
    TextView nickNameView;

    @Override
    public final int getLayoutId()
    {
        return R.layout.act_sync_account_edit;
    }

    @Override
    public final void initViews()
    {
    	
        super.initViews();

        navBar.setTitle(R.string.create_sync_account);
        navBar.setLeftButtonImage(R.drawable.navbtn_close_click);
        navBar.setButtonClickListener(this);
        navBar.setRightButtonVisible(false);

        Button btn = (Button) findViewById(R.id.trCreate);
        btn.setOnClickListener(this);

        emailView = (TextView) findViewById(R.id.edtEmail);

        passwordView = (TextView) findViewById(R.id.edtPassword);

        rePasswordView = (TextView) findViewById(R.id.edtRePassword);

        nickNameView = (TextView) findViewById(R.id.edtNickName);
    }

    @Override
    public void onClick(View v)
    {
    	
        int id = v.getId();
        if (id == R.id.nbBtnLeft)
        {
            goBack();
            // The close button only navigates back; nothing after it runs.
            return;
        }

        if (id == R.id.trCreate)
        {
            String email = emailView.getText().toString().trim();
            String errMsg = DateUtils.validateEmail(email);
            if (errMsg.length() > 0)
            {
                ToastUtil.show(this, errMsg);
                emailView.requestFocus();
                return;
            }

            String password = passwordView.getText().toString().trim();
            // Both passwords are trimmed before comparison, so "abc " and "abc" count as matching.
            String rePassword = rePasswordView.getText().toString().trim();

            // Password format is checked first. The match check runs only when the format passes,
            // so a bad password reports its format error, not a mismatch.
            errMsg = DateUtils.validatePassword(password);
            if (errMsg.length() > 0)
            {
                ToastUtil.show(this, errMsg);
                passwordView.requestFocus();
                return;
            }
            else if (!password.equals(rePassword))
            {
                ToastUtil.show(this, R.string.password_dont_match);
                rePasswordView.requestFocus();
                return;
            }

            String nickName = nickNameView.getText().toString().trim();
            errMsg = DateUtils.validateNickName(nickName);
            if (errMsg.length() > 0)
            {
                ToastUtil.show(this, errMsg);
                nickNameView.requestFocus();
                return;
            }

            // Network is checked only after all fields pass. Without it a toast appears and
            // nothing is sent.
            if (!DateUtils.isNetworkAvailable())
            {
                ToastUtil.show(this, R.string.no_network_can_not_register);
            }
            else
            {
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(R.string.registering);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(DateUtils.getString(R.string.please_waiting));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                // The dialog is handed to the callback, so no code here dismisses it.
                RegisterTask task =
                        new RegisterTask(email, password, nickName, new SyncAccountEditCallback(this, progressDialog));
                task.start();
            }
        }
    }
}
