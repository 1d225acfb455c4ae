/*
 * Base for a sync job whose subclasses fill in onSync, onUpload and onFinish, which run in that
 * order either on a worker thread via start or inline via runAll. start creates a SyncHandler
 * first, so results posted from the worker through the static send helpers reach onMessage on the
 * thread that called start; that thread therefore needs a Looper.
 */
package com.velmefen.mhmoney.sync.net;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velmefen.common.ui.CancelSignal;
import com.velmefen.mhmoney.exception.DataException;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;

public abstract class SyncTask {

	protected static Timer timer = null;

	protected static CancelSignal cancelSignal = new CancelSignal();

	protected Handler handler = null;

	private ThreadPoolExecutor executor = null;

	public abstract void onPrepare();

	public final void start() {
		handler = new SyncHandler(this);
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
		executor.execute(new SyncRunnable(this));
		// shutdown lets the one queued SyncRunnable finish and then ends the pool, so a new
		// executor is made on every start.
		executor.shutdown();
	}

	public final void runAll() {
		try {
			// Runs on the caller's thread with a null message and drops any exception, so a
			// failure in onSync silently skips upload and finish.
			onSync(null);
			onUpload(null);
			onFinish(null);
		} catch (Exception e) {
			
		}
	}

	public abstract void onMessage(Message msg);
	
	public abstract void onSync(Message msg) throws PackageManager.NameNotFoundException,
			DataException, JSONException;

	public abstract void onUpload(Message msg);

	public abstract void onFinish(Message msg);

	public static void sendSyncMessage(String message, Handler handle,
			int messageKind) {
		Bundle b = new Bundle();
		Message msg = new Message();
		b.putString("syncMsg", message);

		msg = Message.obtain(handle, 206);
		msg.setData(b);
		handle.sendMessage(msg);

	}

	public static void sendErrorMessage(String error, String errorCode,
			Handler handle, int messageKind) {

		Bundle b = new Bundle();
		Message msg = new Message();
		b.putString("error", error);
		b.putString("errorCode", errorCode);
		msg = Message.obtain(handle, messageKind);
		msg.setData(b);
		handle.sendMessage(msg);
	}

	public static void requestCancel() {
		cancelSignal.setCancelled(true);
	}
}
