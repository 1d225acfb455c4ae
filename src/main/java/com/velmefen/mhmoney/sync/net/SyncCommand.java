/*
 * The server commands. The path, appended to the command's prefix (see BaseSync), is the command
 * name; the title names the command in error messages.
 */
package com.velmefen.mhmoney.sync.net;

public enum SyncCommand {
	kSyncCommandRegistration("Registration", "注册"),
	kSyncCommandAlive("Alive", "心跳"),
	kSyncCommandLogin("Login", "登录"),
	kSyncCommandLogout("Logout", "登出"),
	kSyncCommandGetParameters("GetParameters", "获取参数"),
	kSyncCommandFileUpload("FileUpload", "上传文件"),
	kSyncCommandBizDownload("BizDownload", "下载数据"),
	kSyncCommandBizUpload("BizUpload", "上传数据"),
	kSyncCommandGetServerTime("GetServerTime", "获取服务器时间"),
	kSyncCommandGetDataInfo("GetDataInfo", "获取数据状态"),
	kSyncCommandGetTodayFinancial("GetTodayFinancial", "获取今日财务"),
	kSyncCommandGetNotification("GetNotification", "获取通知"),
	kSyncCommandGetNotificationStatus("GetNotificationStatus", "获取通知状态");

	private final String path;
	private final String title;

	SyncCommand(String path, String title) {
		this.path = path;
		this.title = title;
	}

	/**
	 * The command that carries a business step: BizDownload or BizUpload.
	 */
	public static SyncCommand forBizStep(SyncBizStep step) {
		return SyncBizStep.isDownload(step) ? kSyncCommandBizDownload : kSyncCommandBizUpload;
	}

	public final String getPath() {
		return path;
	}

	public final String getTitle() {
		return title;
	}
}
