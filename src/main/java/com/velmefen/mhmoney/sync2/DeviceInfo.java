/*
 * Builds the JSON sent on login. buildDeviceJson collects the app name and version, device brand
 * and model, telephony id and OS version under fixed keys. buildLoginJson then reparses that
 * string and adds the email, password and sync mode code. BaseSync.login calls them in that order,
 * through buildRequestBody.
 */
package com.velmefen.mhmoney.sync2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velmefen.common.app.MWApp;
import com.velmefen.mhmoney.sync.net.SyncMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and app details sent with the login request.
 */
public final class DeviceInfo {

    /**
     * Filled only inside buildDeviceJson on a throwaway instance; nothing reads them afterwards.
     */
    private String appName;
    private String appVersion;
    private String brand;
    private String model;
    private String deviceId;
    private String systemName;
    private String systemVersion;
    private String email = "";
    private String password = "";

    
    /**
     * Adds the login credentials and the sync type to the given request JSON.
     *
     * @param requestJson
     * @param email
     * @param password
     * @param mode
     * @return
     * @throws JSONException
     */
    public static JSONObject buildLoginJson(
            String requestJson, String email, String password, SyncMode mode
    ) throws JSONException {
        
    	// Parsing the string again keeps every key already in requestJson, while Email, Password
    	// and SyncType overwrite any keys of the same name.
    	JSONObject json = new JSONObject(requestJson);
        
        json.put("Email", email);
        json.put("Password", password);
        json.put("SyncType", mode.getCode());
        
        return json;
    }

    /**
     * Builds a JSON structure with all sorts of phone information in it.
     *
     * @return
     * @throws android.content.pm.PackageManager.NameNotFoundException
     * @throws JSONException
     */
    public static JSONObject buildDeviceJson() throws PackageManager.NameNotFoundException, JSONException {

        DeviceInfo info = new DeviceInfo();
        
        Context ctx = MWApp.getInstance().getApplicationContext();
        // getDeviceId needs the phone-state permission and throws SecurityException without it;
        // the context comes from MWApp.
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        PackageManager manager = ctx.getPackageManager();
        // Throws NameNotFoundException to the caller if the package lookup fails; flags 0 asks for
        // no extra data.
        PackageInfo packageInfo = manager.getPackageInfo(ctx.getPackageName(), 0);
        
        info.appName = packageInfo.applicationInfo.loadLabel(manager).toString();
        info.appVersion = packageInfo.versionName;
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.deviceId = tm.getDeviceId();
        // systemName is always the literal Android.
        info.systemName = "Android";
        info.systemVersion = Build.VERSION.RELEASE;

        JSONObject json = new JSONObject();
        json.put("SoftName", info.appName);
        json.put("SoftVersion", info.appVersion);
        json.put("EquipManu", info.brand);
        json.put("EquipType", info.model);
        json.put("EquipIdent", info.deviceId);
        json.put("SystemName", info.systemName);
        json.put("SystemVersion", info.systemVersion);
        // Summary is always empty, and email and password are never sent.
        json.put("Summary", "");
        
        return json;
    }

    /**
     * Current sync e-mail for this device info object.
     *
     * @return
     */
    public final String getEmail() {
        return this.email;
    }

    /**
     * Set / overwrite the current sync e-mail for this device info instance.
     *
     * @param email
     */
    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * Current sync password for this device info object.
     *
     * @return
     */
    public final String getPassword() {
        return this.password;
    }

    /**
     * Set / overwrite the current sync password for this device info instance.
     *
     * @param password
     */
    public final void setPassword(String password) {
        this.password = password;
    }
}
