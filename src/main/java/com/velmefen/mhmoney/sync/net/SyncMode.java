/*
 * Two sync modes with integer codes: upload and download (1), or upload only (2).
 */
package com.velmefen.mhmoney.sync.net;

/**
 * 同步模式.
 * 
 */
public enum SyncMode {
	/**
	 * 上传和下载.
	 */
	both(1),

	/**
	 * 只上传.
	 */
	upload(2);

	SyncMode(int c) {
		code = c;
	}

	private final int code;

	public final int getCode() {
		return code;
	}

}
