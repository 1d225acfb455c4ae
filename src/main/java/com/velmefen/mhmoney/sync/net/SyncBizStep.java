/*
 * The steps of a full sync in the order they run (index 0 is skipped): the downloads first, so
 * this device adopts the server's records before sending its own, then the uploads of the local
 * change journal, then the balances and the home currency. The path follows the command prefix.
 */
package com.velmefen.mhmoney.sync.net;

public enum SyncBizStep {
	kSyncBizStepNone("", ""),
	kSyncBizStepDownloadCurrency("Download/Currency", "币种"),
	kSyncBizStepDownloadPerson("Download/Person", "往来对象"),
	kSyncBizStepDownloadTag("Download/Tag", "标签"),
	kSyncBizStepDownloadCategory("Download/Category", "分类"),
	kSyncBizStepDownloadAccount("Download/Account", "账户"),
	kSyncBizStepDownloadTransaction("Download/Transaction", "账目"),
	kSyncBizStepUploadPerson("Upload/Person", "往来对象"),
	kSyncBizStepUploadTag("Upload/Tag", "标签"),
	kSyncBizStepUploadCategory("Upload/Category", "分类"),
	kSyncBizStepUploadAccount("Upload/Account", "账户"),
	kSyncBizStepUploadTransaction("Upload/Transaction", "账目"),
	kSyncBizStepDownloadBalance("Download/Balance", "余额"),
	kSyncBizStepDownloadHomeCurrency("Download/HomeCurrency", "本位币");

	private final String path;
	private final String displayName;

	SyncBizStep(String path, String displayName) {
		this.path = path;
		this.displayName = displayName;
	}

	public static SyncBizStep fromIndex(int index) {
		return values()[index];
	}

	public static boolean isDownload(SyncBizStep step) {
		return step.path.startsWith("Download/");
	}

	public final String getPath() {
		return path;
	}

	public final String getDisplayName() {
		return displayName;
	}

	/**
	 * The step as an action, such as 下载账户, used to name a failing step.
	 */
	public final String getTitle() {
		return (isDownload(this) ? "下载" : "上传") + displayName;
	}
}
