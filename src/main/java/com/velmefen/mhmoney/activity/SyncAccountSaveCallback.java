/*
 * SyncListener for an account save started from SyncAccountActivity. It closes the progress dialog
 * it was given on success or on failure and reports the outcome in a toast. All other sync events
 * are ignored.
 */
package com.velmefen.mhmoney.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync2.SyncListener;

final class SyncAccountSaveCallback implements SyncListener
{
    final SyncAccountActivity activity;
    private final ProgressDialog progressDialog;

    SyncAccountSaveCallback(SyncAccountActivity syncaccountactivity, ProgressDialog progressdialog)
    {
        activity = syncaccountactivity;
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
        // The dialog is dismissed before the message is built, so it closes even when no error
        // data arrives.
        progressDialog.dismiss();
        Bundle bundle = message.getData();
        // With no data bundle, the toast text stays empty.
        String text = "";
        if(bundle != null)
        {
            String error = bundle.getString("error");
            String errorCode = bundle.getString("errorCode");
            String errorText;
            Object formatArgs[];
            // The server's error text is used when it is present; a missing or empty one falls
            // back to the sync_save_user_error string.
            if(error != null && error.length() > 0)
                errorText = error;
            else
                errorText = DateUtils.getString(R.string.sync_save_user_error);
            formatArgs = new Object[2];
            formatArgs[0] = errorText;
            // A non-empty errorCode is wrapped in brackets. For example, error "Timeout" with code
            // "42" gives "Timeout (42)". With no code it gives "Timeout " with a trailing space,
            // because the format always puts a space between the two parts.
            if(errorCode == null || errorCode.equals(""))
                errorCode = "";
            else
                errorCode = (new StringBuilder("(")).append(errorCode).append(")").toString();
            formatArgs[1] = errorCode;
            text = String.format("%1$s %2$s", formatArgs);
        }
        ToastUtil.show(activity, text);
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
        ToastUtil.show(activity, R.string.sync_acct_save_success);
    }
}
