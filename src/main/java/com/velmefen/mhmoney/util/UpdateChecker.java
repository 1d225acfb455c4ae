package com.velmefen.mhmoney.util;

import android.content.Context;

import com.velmefen.common.util.UpdateDialog;

public final class UpdateChecker extends UpdateDialog {
	private UpdateChecker(Context paramContext, String paramString,
			boolean paramBoolean) {
		super(paramContext, paramString, paramBoolean);
	}

	public static UpdateChecker create(Context paramContext,
			boolean paramBoolean) {
		UpdateChecker localUpdateChecker = null;
		try {
			localUpdateChecker = new UpdateChecker(paramContext,
					"http://update.example/download/app_update.txt",
					paramBoolean);
		} catch (Exception localException) {
		}
		return localUpdateChecker;
	}
}
