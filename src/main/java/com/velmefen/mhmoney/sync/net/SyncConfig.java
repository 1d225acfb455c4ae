/*
 * Holds the service endpoint addresses and the page size as mutable statics, plus per-instance
 * session state filled from server JSON replies. Each parse method reads one key. When that key is
 * missing or has the wrong type, the old value stays: sessionId stays empty, aliveInterval stays
 * 20 and the server dates stay null. parseServerTime and parseServerTimeMillis read the same
 * ServerTime key, without and with milliseconds. The last-time methods all return the device clock.
 */
package com.velmefen.mhmoney.sync.net;

import com.velmefen.common.util.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncConfig {

	public static String ajaxUrl = "https://o.app.example/ajax/";
	public static String syncUrl = "https://service.app.example/Service/DataSync/";
	public static String reminderUrl = "https://remind.app.example/Service/Reminder/";
	/** ajaxUrl as built; the start (or a test) points the addresses elsewhere, the update file's too (UpdateChecker). */
	public static final String builtAjaxUrl = ajaxUrl;
	public static int pageSize = 400;

	private String sessionId = "";
	
	private String remark = ""; 
	
	private int aliveInterval = 20;
	private Date serverTimeMillis;
	private Date serverTime;
	/**
	 * Set once, when the instance is created.
	 */
	private Date createdTime = new Date();
	
	public final String getSessionId() {
		return sessionId;
	}
	public final void parseSessionId(JSONObject jbj) {
		try {
			sessionId = jbj.getString("SessionID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	public final int getAliveInterval() {
		return aliveInterval;
	}
	
	public final void parseServerTimeMillis(JSONObject jbj) {
		try {
			serverTimeMillis = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS", jbj.getString("ServerTime"));
		} catch (JSONException e) {
		}
	}
	
	
	public final Date getServerTimeMillis() {
		return serverTimeMillis;
	}
	
	public final void parseAliveInterval(JSONObject jbj) {
		try{
			aliveInterval = jbj.getInt("AliveInterval");
        }catch (JSONException e){
        	
        }
	}
	
	public final Date getCreatedTime() {
		return createdTime;
	}
	
	public final void parseServerTime(JSONObject jbj) {
		try {
			serverTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", jbj.getString("ServerTime"));
		} catch (JSONException e) {
		}
	}
	
	public Date lastSyncTime(){
		Date currentDateTime = new Date();
		return currentDateTime;
	}
	
	public Date lastNotificationTime(){
		Date currentDateTime = new Date();
		return currentDateTime;
	}
	
	public Date lastFinancialTime(){
		Date currentDateTime = new Date();
		return currentDateTime;
	}
	
	public final Date getServerTime() {
		return serverTime;
	}
}
