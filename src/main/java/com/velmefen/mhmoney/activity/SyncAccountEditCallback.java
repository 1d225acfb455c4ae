/*
 * SyncListener driving the account form in SyncAccountEditActivity. The progress dialog is shown
 * at onParamsStart and dismissed on success or failure. Success shows sync_acct_created and leaves
 * the screen. Failure shows the error and moves focus to the field the error names.
 */
package com.velmefen.mhmoney.activity;

import android.app.ProgressDialog;
import android.os.Message;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync2.SyncListener;

final class SyncAccountEditCallback implements SyncListener
{
    final SyncAccountEditActivity activity;
    private final ProgressDialog progressDialog;

    SyncAccountEditCallback(SyncAccountEditActivity syncaccounteditactivity, ProgressDialog progressdialog)
    {
        activity = syncaccounteditactivity;
        progressDialog = progressdialog;
    }

    @Override
    public final void onCancelled()
    {
    }

    @Override
    public final void onDataStart()
    {
    }

    @Override
    public final void onFailure(Message message)
    {
        progressDialog.dismiss();
        // An absent or empty error text falls back to the register_error string, so the text
        // checks below and the toast always get a message.
        String s = message.getData().getString("error");
        if(s == null || s.length() == 0)
            s = DateUtils.getString(R.string.register_error);
        // Move focus to the field the error message refers to
        if(s.indexOf(activity.getString(R.string.email_exists)) >= 0)
            activity.emailView.requestFocus();
        else
        if(s.indexOf(activity.getString(R.string.nickname_exists)) >= 0)
            activity.nickNameView.requestFocus();
        // Email is tested before nickname, so a message naming both focuses the email field. A
        // message naming neither leaves focus where it was.
        ToastUtil.show(activity.context, s);
    }

    @Override
    public final void onLoginDone()
    {
    }

    @Override
    public final void onLogoutDone()
    {
    }

    @Override
    public final void onLogoutProgress()
    {
    }

    @Override
    public final void onLogoutStart()
    {
    }

    @Override
    public final void onParamsStart()
    {
        progressDialog.show();
    }

    @Override
    public final void onProgress(Message message)
    {
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onSyncDone(Message message)
    {
        progressDialog.dismiss();
        ToastUtil.show(activity.context, R.string.sync_acct_created);
        activity.goBack();
    }
}
