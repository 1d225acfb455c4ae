/*
 * Creates the update dialog with the address of the update description file. If SyncConfig.ajaxUrl
 * differs from builtAjaxUrl, the file's path is resolved against ajaxUrl instead. Any exception
 * makes create return null.
 */
package com.velmefen.mhmoney.util;

import android.content.Context;

import com.velmefen.common.util.UpdateDialog;
import com.velmefen.mhmoney.sync.net.SyncConfig;

import java.net.URI;

public final class UpdateChecker extends UpdateDialog {
	private UpdateChecker(Context paramContext, String paramString,
			boolean paramBoolean) {
		super(paramContext, paramString, paramBoolean);
	}

	public static UpdateChecker create(Context paramContext,
			boolean paramBoolean) {
		UpdateChecker localUpdateChecker = null;
		try {
			String url = "http://update.example/download/app_update.txt";
			// Where SyncConfig's addresses were pointed elsewhere, the update file is on that server.
			if (!SyncConfig.ajaxUrl.equals(SyncConfig.builtAjaxUrl))
				url = URI.create(SyncConfig.ajaxUrl).resolve(URI.create(url).getPath()).toString();
			localUpdateChecker = new UpdateChecker(paramContext, url, paramBoolean);
		} catch (Exception localException) {
		}
		return localUpdateChecker;
	}
}
