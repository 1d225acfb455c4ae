/*
 * Reuses the SyncTask phase structure for sign-up. onSync posts the start and creates the date
 * source. onUpload sends the email, password and name as a registration request, switches to the
 * new account and stores the credentials. onFinish does nothing, so no heartbeat or logout runs.
 * It uses its own message codes from -1 to 2, which onMessage maps to listener callbacks.
 */
package com.velmefen.mhmoney.sync2;

import android.os.Message;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.AccountManager;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.sync.net.RequestMethod;
import com.velmefen.mhmoney.sync.net.SyncBizStep;
import com.velmefen.mhmoney.sync.net.SyncCommand;
import com.velmefen.mhmoney.sync.AccountStore;

/**
 * Registers a new account on the sync server.
 */
public final class RegisterTask extends SyncTask {

	/**
	 * Constructor.
	 */
    public RegisterTask() {}

    /**
     * Constructor.
     * 
     * @param email
     * @param password
     * @param name
     * @param listener
     */
    public RegisterTask(String email, String password, String name, SyncListener listener) {
        // name lives in SyncTask's field, but the parent constructor does not set it.
        super(email, password, listener);
        this.name = name;
    }

	@Override
    public final void onPrepare(){
	}

    /**
     * Signals the start of the registration.
     * @param msg
     */
	@Override
    public final void onSync(Message msg) {
        handler.sendMessage(Message.obtain(handler, 0));
        // Must run before onUpload, which reads the session id from it even though no login
        // happened.
        this.timeSource = new AppDateSource();
    }

	/**
	 * Registers the account with email, password and user name.
	 */
	@Override
    public final void onUpload(Message msg) {

        String commandKey = buildCommandKey(SyncCommand.kSyncCommandRegistration, SyncBizStep.kSyncBizStepNone);

        UserInfo user = new UserInfo(email, password, name);
        String json = UserInfo.toJson(user).toString();

        try {
            handler.sendMessage(Message.obtain(handler, 1));

            // No response list is passed, so only the status counts; any value other than 0 is a
            // failure.
            int status = SyncHttpSender.send(commandKey, json, null, RequestMethod.POST, "UTF-8", this.timeSource.getSessionId());

            if (status != 0) {
                throw new DataException(DateUtils.getString(
                		R.string.register_error
                    )
                );
            }

            // The account switch and credential save happen only after status 0.
            AccountManager.switchAccount(user.getEmail());
            AccountStore.saveCredentials(user.getEmail(), user.getPassword());

            handler.sendMessage(Message.obtain(handler, 2));

        } catch (DataException e) {
            // Both branches post code -1, which onMessage sends to onFailure; nothing is rethrown,
            // so the phase ends quietly.
            this.sendErrorMessage(e.getMessage(), SyncCommand.kSyncCommandRegistration.getTitle(), handler, -1);
        } catch (Exception e) {
            this.sendErrorMessage(e.getMessage(), "", handler, -1);
        }
    }

	@Override
    public final void onFinish(Message msg) {

    }

	@Override
    public final void onMessage(Message msg) {

        // Codes other than -1 to 2 are ignored, whereas SyncTask sends unknown codes to onFailure.
        switch (msg.what) {
            case -1:
                listener.onFailure(msg);
                break;
            case 0:
                listener.onParamsStart();
                break;
            case 1:
            	listener.onDataStart();
                break;
            case 2:
            	listener.onSyncDone(msg);
                break;
            default:
                break;
        }

    }
}
