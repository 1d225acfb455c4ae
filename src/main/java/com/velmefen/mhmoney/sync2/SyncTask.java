/*
 * Runs a full account sync as SyncRunner phases. onSync logs in. onUpload fetches parameters,
 * starts the heartbeat, checks whether server data was cleared, pages each business step down or
 * up, then reads the server time. onFinish stores the sync times and logs out. The timer created
 * in onUpload is the flag cancelSync uses to decide whether a logout is needed, and cancellation
 * is read from cancelSignal between steps and pages. Every phase posts numbered handler messages
 * that onMessage turns into callbacks on listener, which must be set.
 */
package com.velmefen.mhmoney.sync2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonParser;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.sync.net.RequestMethod;
import com.velmefen.mhmoney.sync.net.SyncBizStep;
import com.velmefen.mhmoney.sync.net.SyncCommand;
import com.velmefen.mhmoney.sync.net.SyncMode;
import com.velmefen.mhmoney.sync.AccountStore;
import com.velmefen.mhmoney.sync.ChangeLog;
import com.velmefen.mhmoney.sync.SyncStep;
import com.velmefen.mhmoney.sync.SyncStepFactory;

import java.util.ArrayList;
import java.util.Timer;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login, synchronization, and logout network traffic control hub. 
 */
public class SyncTask extends BaseSync {

	/**
	 * Email address.
	 */
	protected String email;
	
	/**
	 * Account User name.
	 */
    protected String name;
    
    /**
     * Account password.
     */
    protected String password;
    
    /**
     * Sync tag.
     */
    protected static String syncTag = "MWSYNC";
	
    /**
     * Constructor.
     */
    public SyncTask(){}

    /**
     * Constructor.
     * 
     * @param email
     * @param password
     * @param listener
     */
    public SyncTask(String email, String password, SyncListener listener) {
        this.listener = listener;
        this.email = email;
        this.password = password;
    }
	
    /**
     * Stops the heartbeat timer and logs out.
     * 
     * @param flowResult
     */
    private void cancelSync(int flowResult) {
        // Acts only while a heartbeat timer exists, so a second call, or one made before onUpload
        // scheduled the timer, neither logs out nor resets AppState.
        if (timer != null) {
            timer.cancel();
            timer = null;

            // The timer is cancelled first, so no further alive request is scheduled after the
            // logout.
            logout(flowResult);

            AppState.reset();
        }
    }
    
    @Override
    public void onPrepare(){
    }

    /**
     * Logs in to the sync server.
     */
    @Override
    public void onSync(Message msg) throws PackageManager.NameNotFoundException, DataException, JSONException {
        // Clears a cancel left over from an earlier run, so the step loop and onFinish start
        // uncancelled; a fresh AppDateSource must exist before login reads and stores the session.
        this.cancelSignal.setCancelled(false);
        this.timeSource = new AppDateSource();
        // Passing true as isNewAccount makes login switch to this email's account on every sync.
        this.login(this.email, this.password, SyncMode.both, true, msg);
    }

    /**
     * Fetches the sync parameters, syncs every business step and fetches the server time.
     */
    @SneakyThrows
    @Override
    public void onUpload(Message msg) {

        int startId = 0;
        String commandKey = null;
        SyncStep step = null;
        boolean isDownload = false;
        float currentProgress = 0;
        
        this.handler.sendMessage(Message.obtain(handler, 201));
        this.handler.sendMessage(Message.obtain(handler, 202));

        commandKey = buildCommandKey(SyncCommand.kSyncCommandGetParameters, SyncBizStep.kSyncBizStepNone);

        ArrayList<String> response = new ArrayList<String>();
        // Parameters are fetched with the session id from login; a negative result posts error 204
        // and stops the sync. @SneakyThrows lets this and other checked exceptions leave onUpload
        // although it declares none.
        if (SyncHttpSender.send(commandKey, "", response, RequestMethod.POST, "UTF-8", this.timeSource.getSessionId()) < 0) {
            sendErrorMessage(DateUtils.getString(
            		R.string.getGetParameters_error), 
            		SyncCommand.kSyncCommandGetParameters.getTitle(), 
            		this.handler, 
            		204
            );
            throw new DataException();
        }

        JSONObject json = new JSONObject(response.get(0));
        // Reads the heartbeat period, in seconds, from the parameters response.
        this.timeSource.parseAliveInterval(json);

        this.timer = new Timer();
        // The first beat fires at once, then every interval; an interval of 30 gives a period of
        // 30 * 1000 = 30000 ms. An interval of 0 or less makes schedule throw
        // IllegalArgumentException.
        this.timer.schedule(
                new HeartbeatTask(this.timeSource.getSessionId()),
                0,
                this.timeSource.getAliveInterval() * 1000
        );

        //Get data change state in the server
        commandKey = buildCommandKey(
                SyncCommand.kSyncCommandGetDataInfo, SyncBizStep.kSyncBizStepNone
        );
        
        response = new ArrayList<String>();
        try {
            SyncHttpSender.send(
                    commandKey,
                    buildRequestBody(
                            SyncBizStep.kSyncBizStepNone,
                            SyncCommand.kSyncCommandGetDataInfo, 0
                    ),
                    response, RequestMethod.POST, "UTF-8", this.timeSource.getSessionId()
            );

            json = new JSONObject(response.get(0));

            // getInt throws when ClearedStatus is absent, and that, like any send or parse error,
            // lands in the catch below as error 204.
            int status = json.getInt("ClearedStatus");
            //if cleared status > 0, data has been cleared in server,
            // and data need to be regenerated
            if (status > 0) {
                // The local change log is cleared and rebuilt before any step runs, so the upload
                // steps below send the regenerated changes.
                ChangeLog.clear();
                ChangeLog.rebuild();
            }
        } catch (Exception getDataStateException) {
            this.sendErrorMessage(
            		getDataStateException.getMessage(), 
            		SyncCommand.kSyncCommandGetDataInfo.getTitle(), 
            		handler, 
            		204
            );
            throw new DataException();
        }

        // Walks the business steps in enum index order starting at 1, so the step at index 0 never
        // runs; cancellation is checked before each step.
        for (int i = 1; i < SyncBizStep.values().length && !this.cancelSignal.isCancelled(); i++) {
            
            SyncBizStep bizStep = SyncBizStep.fromIndex(i);
            SyncCommand command = SyncCommand.forBizStep(bizStep);
            isDownload = SyncBizStep.isDownload(bizStep);

            //initialize the step
            step = SyncStepFactory.create(bizStep);

            if (isDownload) {
                String startFormat = DateUtils.getString(R.string.downloadStart);
                // An empty start format falls back to the bare display name instead of formatting
                // it.
                sendSyncMessage(startFormat.equals("") ? bizStep.getDisplayName() : String.format(startFormat, bizStep.getDisplayName()), handler, 206);
            }

            try {
                
                int totalCount = 0;
                // Paging state restarts for each step: startId 0 asks for the first page, and
                // totalCount 0 means the total is not yet read.
                startId = 0;
                currentProgress = 0;
                commandKey = buildCommandKey(command, bizStep);

                String requestJson;

                //until all pages are processed or the sync is cancelled
                while (startId >= 0 && !this.cancelSignal.isCancelled()) {
                    requestJson = buildRequestBody(bizStep, command, startId);
                    
                    //if it is upload and json is empty array, end the loop
                    if (!isDownload && (requestJson.equals("[]") || isDownload)) {
                        startId = -1;
                        continue;
                    }

                    response = new ArrayList<String>();
                    // As read below, the response list holds the data at index 0, the next start
                    // id at 1 and the total count at 2.
                    SyncHttpSender.sendRequest(commandKey, requestJson.toString(), response, RequestMethod.POST, "UTF-8", this.timeSource.getSessionId(), true, true);
                    	
                    // A non-numeric value throws NumberFormatException, which the DataException
                    // catch below does not take; it leaves onUpload, but the finally block still
                    // completes the step.
                    startId = Integer.parseInt(response.get(1));
                    
                    //more pages follow
                    if (startId > 0) {
                        // currentProgress counts records fetched so far in whole pages, and it
                        // grows only while more pages follow.
                        currentProgress += AppDateSource.pageSize;
                    }

                    //if totalCount has not been set or fetch, do it.
                    if (totalCount == 0) {
                        // The total comes from the first page only and is kept for the rest of the
                        // step.
                        totalCount = Integer.parseInt(response.get(2));
                    }

                    //if download, update local database
                    if (isDownload && !response.contains("[]")) {
                        String responseData = response.get(0);
                        step.processDownload(new JsonParser().parse(responseData).getAsJsonArray(), cancelSignal);
                    }

                    //report the progress of this step
                    if (!requestJson.equals("[]")) {
                        Handler hndr = this.handler;
                        float progress = 1;
                        if (startId > 0) {
                            // Example: with a pageSize of 50 and a total of 120, the first page
                            // gives 50/120 ≈ 0.42, shown as 41%, and the second gives 100/120,
                            // shown as 83%. The last page, where startId is 0 or less, shows 100%.
                            progress = currentProgress / (float) totalCount;
                        }
                        String formatter = DateUtils.getString(isDownload ? R.string.downloadProgress : R.string.uploadProgress);

                        // Downloads show a percent, while upload text takes only the step name.
                        String message = (isDownload)
                                ? String.format(formatter, bizStep.getDisplayName(), (int) Math.floor(progress * 100f))
                                : String.format(formatter, bizStep.getDisplayName());
                        
                        sendSyncMessage(message, hndr, 206);
                    }
                }
            } catch (DataException syncException) {
                // Error 204 names the failing step, then a plain Exception stops the remaining
                // steps.
                sendErrorMessage(syncException.getMessage(), bizStep.getTitle(), handler, 204);
                throw new Exception();
            } finally {
                // onSyncComplete runs for every step that started, whether its pages finished,
                // were cancelled or threw.
                step.onSyncComplete();
            }
        }
        
        //if sync data finished, call get server time to retrieve the sync time and create time as current synchronizing session
        commandKey = buildCommandKey(
                SyncCommand.kSyncCommandGetServerTime, SyncBizStep.kSyncBizStepNone
        );

        response = new ArrayList<String>();
        // Server time is requested with an empty session id, unlike the other data calls.
        if (SyncHttpSender.send(commandKey, "", response, RequestMethod.POST, "UTF-8", "") < 0) {
            sendErrorMessage(DateUtils.getString(R.string.getServerTime_error), SyncCommand.kSyncCommandGetServerTime.getTitle(), handler, 204);
            throw new DataException();
        }

        json = new JSONObject(response.get(0));
        
        // Stores the server time that onFinish later saves together with the created time.
        this.timeSource.parseServerTimeMillis(json);
        // 203 reaches onSyncDone only after all steps and the server time call have succeeded.
        this.handler.sendMessage(Message.obtain(handler, 203));
    }

    /**
     * Stores the sync times and logs out, or only logs out after a cancel.
     */
    @Override
    public void onFinish(Message msg) {
    	
        // A cancel set during onUpload decides the path: a finished sync saves its times before
        // logging out, while a cancelled one only logs out.
        if (!this.cancelSignal.isCancelled()) {
            /**
             * Logout from server
             */
            handler.sendMessage(Message.obtain(handler, 301));
            handler.sendMessage(Message.obtain(handler, 302));
            /**
             * Store the sync times.
             */
            ChangeLog.setSyncTime(this.timeSource.getCreatedTime());
            AccountStore.saveSyncTimes(this.timeSource.getServerTimeMillis(), this.timeSource.getCreatedTime());
            
            /**
             * Log out of the sync server
             */
            this.cancelSync(1);

            try {
                // Waits two seconds before posting logout done; an interrupt cuts the wait short
                // and is ignored, so 303 is still sent.
                Thread.sleep(2000);
            } catch (InterruptedException interruptionException) {
            }
            
            /**
             * Send a notification and move on.
             */
            handler.sendMessage(Message.obtain(handler, 303));

        } else {
            // cancelSync passes 2 here, and 1 on the finished path, to logout as the flowResult sent
            // with notifyFlowResult.
            this.cancelSync(2);

            this.handler.sendMessage(Message.obtain(handler, 205));
        }
    }

    /**
     * Parse messages for use with a notification call back.
     */
    @Override
    public void onMessage(Message msg) {

        // Any code not listed here reaches onFailure with the message itself.
        switch (msg.what) {
            //login
            case 101:
            // 101 and 102 both map to onStart, so a login with a message calls it twice.
            case 102:
                this.listener.onStart();
                break;
            case 103:
                this.listener.onLoginDone();
                break;
            //sync
            case 201:
                this.listener.onParamsStart();
                break;
            case 202:
                this.listener.onDataStart();
                break;
            case 203:
                this.listener.onSyncDone(msg);
                break;
            case 205:
                this.listener.onCancelled();
                break;
            case 206:
                this.listener.onProgress(msg);
                break;
            //logout
            case 301:
                this.listener.onLogoutStart();
                break;
            case 302:
                this.listener.onLogoutProgress();
                break;
            case 303:
                this.listener.onLogoutDone();
                break;
            default:
                this.listener.onFailure(msg);
                break;
        }
    }

}
