/*
 * Runs a login against the sync server and reports progress through handler messages. onSync posts
 * message 0 and creates the time source. onUpload builds the login request, sends it, and on
 * success switches the local account, stores the credentials and reads the session id from the
 * response. It then posts messages 1 and 2. onMessage turns each posted code into a listener
 * callback. onUpload reads the timeSource that onSync assigns.
 */
package com.velmefen.mhmoney.sync2;

import android.os.Message;

import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.sync.net.RequestMethod;
import com.velmefen.mhmoney.sync.net.SyncBizStep;
import com.velmefen.mhmoney.sync.net.SyncCommand;
import com.velmefen.mhmoney.sync.net.SyncMode;
import com.velmefen.mhmoney.sync.AccountStore;
import com.velmefen.mhmoney.util.AccountManager;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LoginTask extends SyncTask {
	public LoginTask(String email, String password,
			SyncListener listener) {
		super(email, password, listener);
	}

	@Override
	public final void onFinish(Message paramMessage) {
	}

	@Override
	public final void onMessage(Message paramMessage) {
		// Codes: -1 is failure, 0 is params start, 1 is login done and 2 is sync done. Any other
		// code is ignored.
		switch (paramMessage.what) {
		case -1:
			this.listener.onFailure(paramMessage);
			break;
		case 0:
			this.listener.onParamsStart();
			break;
		case 1:
			this.listener.onLoginDone();
			break;
		case 2:
			this.listener.onSyncDone(paramMessage);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPrepare() {
	}

	@Override
	public final void onSync(Message paramMessage) {
		this.handler.sendMessage(Message.obtain(this.handler, 0));
		// onUpload later uses this object to parse the session id out of the server response.
		this.timeSource = new AppDateSource();
	}

	@Override
	public final void onUpload(Message paramMessage) {
		try {
			String commandKey = buildCommandKey(
					SyncCommand.kSyncCommandLogin,
					SyncBizStep.kSyncBizStepNone);
			String initJson = buildRequestBody(
					SyncBizStep.kSyncBizStepNone,
					SyncCommand.kSyncCommandLogin, 0);
			JSONObject requestJson = DeviceInfo.buildLoginJson(initJson,
					this.email, this.password, SyncMode.both);
			ArrayList responseData = new ArrayList();

			String requestText = requestJson.toString();

			// A negative result from send counts as failure. On success the response text is
			// expected as the first element of responseData.
			if (SyncHttpSender.send(commandKey, requestText, responseData,
					RequestMethod.POST, "UTF-8", "") < 0) {
				throw new DataException();
			}
			JSONObject json = new JSONObject(
					(String) responseData.get(0));
			// switchAccount passes false to selectAccount, but that only skips the cache and
			// database reload when the default account entry is still unnamed.
			AccountManager.switchAccount(this.email);
			AccountStore.saveCredentials(this.email, this.password);
			this.timeSource.parseSessionId(json);
			// Posting 1 before 2 means the listener sees onLoginDone before onSyncDone.
			this.handler
					.sendMessage(Message.obtain(this.handler, 1));
			this.handler.sendMessage(Message.obtain(this.handler, 2));
		} catch (DataException localDataException) {
			// A DataException is reported under the login command's title, and any other exception
			// with an empty title. Both post code -1.
			sendErrorMessage(localDataException.getMessage(),
					SyncCommand.kSyncCommandLogin
							.getTitle(), this.handler, -1);
		} catch (Exception localException) {
			sendErrorMessage(localException.getMessage(), "", this.handler, -1);
		}
	}
}
