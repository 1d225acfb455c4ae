/*
 * Builds the server command keys and JSON request bodies for the sync protocol, and runs the login
 * and logout calls on top of sync.net.SyncTask. buildCommandKey joins a prefix chosen by command
 * group with the path of the command or of the business step. buildRequestBody picks the body for
 * each command and reads its dates from timeSource. login sends the device JSON plus credentials, saves
 * the login and hands the response to timeSource, so timeSource and handler must already be set.
 * Progress and errors go out as handler messages, and SyncTask.onMessage maps their codes to
 * SyncListener callbacks.
 */
package com.velmefen.mhmoney.sync2;

import android.content.pm.PackageManager;
import android.os.Message;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.util.AccountManager;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.sync.net.RequestMethod;
import com.velmefen.mhmoney.sync.net.SyncBizStep;
import com.velmefen.mhmoney.sync.net.SyncCommand;
import com.velmefen.mhmoney.sync.net.SyncMode;
import com.velmefen.mhmoney.sync.net.SyncTask;
import com.velmefen.mhmoney.sync.AccountStore;
import com.velmefen.mhmoney.sync.ChangeLog;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSync extends SyncTask {

    /**
     * Shared by every instance and subclass; buildQueryParams sends it as productSeries in every
     * paged download query.
     */
    protected static int productSeries = 0;
    protected static int notificationErrorCode = 0;
    /**
     * Must be assigned before buildRequestBody, login or logout run, since they read dates and the
     * session id from it; SyncTask.onSync and RegisterTask.onSync set it.
     */
    protected AppDateSource timeSource = null;
    public SyncListener listener = null;
    /**
     * Groups commands by server area: account commands get ajaxUrl, data and business
     * commands get syncUrl, the financial and notification commands get reminderUrl, and any
     * other command gets an empty prefix.
     */
    private static String getCommandPrefix(SyncCommand command) {
        String prefix = "";
        switch (command) {
            case kSyncCommandRegistration:
            case kSyncCommandAlive:
            case kSyncCommandLogin:
            case kSyncCommandLogout:
                prefix = AppDateSource.ajaxUrl;
                break;
            case kSyncCommandGetParameters:
            case kSyncCommandFileUpload:
            case kSyncCommandBizDownload:
            case kSyncCommandBizUpload:
            case kSyncCommandGetServerTime:
            case kSyncCommandGetDataInfo:
                prefix = AppDateSource.syncUrl;
                break;
            case kSyncCommandGetTodayFinancial:
            case kSyncCommandGetNotification:
            case kSyncCommandGetNotificationStatus:
                prefix = AppDateSource.reminderUrl;
                break;
            default:
                prefix = "";
                break;
        }
        return prefix;
    }

    /**
     * Business download and upload share one command but differ per step, so their path comes from
     * bizStep. Every other listed command uses its own path and ignores bizStep. For example,
     * kSyncCommandBizDownload with kSyncBizStepDownloadTag gives syncUrl followed by that
     * step's path. A command not listed returns an empty key.
     */
    public static String buildCommandKey(SyncCommand command, SyncBizStep bizStep) {
        String commandKey = "";
        switch (command) {
            case kSyncCommandRegistration:
            case kSyncCommandAlive:
            case kSyncCommandLogin:
            case kSyncCommandLogout:
            case kSyncCommandGetParameters:
            case kSyncCommandFileUpload:
            case kSyncCommandGetServerTime:
            case kSyncCommandGetDataInfo:
            case kSyncCommandGetTodayFinancial:
            case kSyncCommandGetNotification:
            case kSyncCommandGetNotificationStatus:
                commandKey = getCommandPrefix(command) + command.getPath();
                break;
            case kSyncCommandBizDownload:
            case kSyncCommandBizUpload:
                commandKey = getCommandPrefix(command) + bizStep.getPath();
                break;
            default:
                break;

        }
        return commandKey;
    }

    /**
     * Body for GetDataInfo: only the begin time, formatted to the millisecond. A JSONException
     * from put is dropped and the object is returned as it is.
     */
    private static JSONObject buildTimeQuery(Date beginTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("queryBeginTime", DateUtils.format(
                    "yyyy-MM-dd HH:mm:ss.SSS", beginTime));
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Paging query for business downloads; startId is the cursor the server returned for the
     * previous page, and 0 for the first page. With useBeginTime false the queryBeginTime key is
     * left out entirely.
     */
    private static JSONObject buildQueryParams(Date beginTime, boolean useBeginTime, int startId, int queryCount) {
        JSONObject json = new JSONObject();

        try {
            if (useBeginTime) {
                json.put("queryBeginTime", DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS",
                        beginTime));
            }
            json.put("queryCount", queryCount);
            json.put("queryStartID", startId);
            json.put("productSeries", BaseSync.productSeries);
        } catch (JSONException e) {

        }
        return json;
    }

    /**
     * Returns a JSON object string for every command except BizUpload, which returns the step's
     * change list string as it is. Commands with no branch here, and download steps not listed,
     * yield {}. startId is used only for downloads.
     */
    public final String buildRequestBody(SyncBizStep bizStep, SyncCommand command, int startId) throws PackageManager.NameNotFoundException, JSONException {

        JSONObject json = new JSONObject();

        if (command == SyncCommand.kSyncCommandLogin) {
            json = DeviceInfo.buildDeviceJson();
        } else if (command == SyncCommand.kSyncCommandGetDataInfo) {
            json = buildTimeQuery(this.timeSource.lastSyncTime());
        } else if (command == SyncCommand.kSyncCommandBizDownload) {
            //the balance download is queried without a begin time
            switch (bizStep) {
                case kSyncBizStepDownloadCurrency:
                case kSyncBizStepDownloadPerson:
                case kSyncBizStepDownloadTag:
                case kSyncBizStepDownloadCategory:
                case kSyncBizStepDownloadAccount:
                case kSyncBizStepDownloadTransaction:
                    json = buildQueryParams(this.timeSource.lastSyncTime(), true, startId, AppDateSource.pageSize);
                    break;
                // Balance is the only download queried without queryBeginTime.
                case kSyncBizStepDownloadBalance:
                    json = buildQueryParams(this.timeSource.lastSyncTime(), false, startId, AppDateSource.pageSize);
                    break;
                default:
                    break;
            }
        } else if (command == SyncCommand.kSyncCommandBizUpload) {
            // Returned directly, skipping the final toString; SyncTask ends an upload step when
            // this string is [].
            return ChangeLog.getChanges(bizStep).toString();
        } else if (command == SyncCommand.kSyncCommandGetTodayFinancial) {
            // TodayFinancial takes lastFinancialTime, while Notification below takes
            // lastNotificationTime; both come from the cached sync dates through AppDateSource.
            json.put("BeginDateTime", DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS", this.timeSource.lastFinancialTime()));
        } else if (command == SyncCommand.kSyncCommandGetNotification) {
            json.put("BeginDateTime", DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS", this.timeSource.lastNotificationTime()));
        }

        return json.toString();
    }

    /**
     * Tells the server the session ended, passing flowResult straight to notifyFlowResult. Any
     * exception becomes an error message with code 304 on handler and is not rethrown, so
     * cancelSync always goes on to AppState.reset.
     */
    public final void logout(int flowResult) {
        try {
            SyncHttpSender.notifyFlowResult(
                buildCommandKey(
                        SyncCommand.kSyncCommandLogout,
                        SyncBizStep.kSyncBizStepNone
                ), this.timeSource.getSessionId(), flowResult
            );

            System.gc();
        } catch (Exception e) {
            sendErrorMessage(e.getMessage(), SyncCommand.kSyncCommandLogout.getTitle(), handler, 304);
        }
    }

    public final void login(
        String email, String password, SyncMode mode, Boolean isNewAccount, Message msg
    ) throws PackageManager.NameNotFoundException, DataException, JSONException {

        // Progress messages are sent only when the caller passes a message; SyncTask.onMessage
        // sends both 101 and 102 to onStart.
        if (msg != null) {
            handler.sendMessage(Message.obtain(handler, 101));
            handler.sendMessage(Message.obtain(handler, 102));
        }

        try {
            String commandKey = buildCommandKey(SyncCommand.kSyncCommandLogin, SyncBizStep.kSyncBizStepNone);
            String initJson = buildRequestBody(SyncBizStep.kSyncBizStepNone, SyncCommand.kSyncCommandLogin, 0);
            JSONObject requestJson = DeviceInfo.buildLoginJson(initJson, email, password, mode);

            ArrayList<String> responseData = new ArrayList<String>();
            // A negative result from send marks failure; the first element of responseData holds
            // the response body.
            if (SyncHttpSender.send(commandKey, requestJson.toString(), responseData, RequestMethod.POST, "UTF-8", "") < 0) {
                throw new DataException();
            }
            JSONObject json = new JSONObject(responseData.get(0));

            // Unboxes isNewAccount, so it must not be null; the account is switched before
            // saveCredentials runs.
            if (isNewAccount) {
                AccountManager.switchAccount(email);
            }

            AccountStore.saveCredentials(email, password);

            // Stores the session id from the login response; every later request in SyncTask reads
            // it back through getSessionId.
            this.timeSource.parseSessionId(json);
            if (msg != null) {
                handler.sendMessage(Message.obtain(handler, 103));
            }
        } catch (DataException e) {
            if (msg != null) {
                sendErrorMessage(e.getMessage(), SyncCommand.kSyncCommandLogin.getTitle(), handler, 104);
            }
            throw new DataException();
        }
    }
}
