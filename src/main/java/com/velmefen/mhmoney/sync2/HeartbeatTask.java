/*
 * Timer task that posts the alive command with a session id on each run; SyncTask schedules it at
 * the alive interval while a sync runs.
 */
package com.velmefen.mhmoney.sync2;

import com.velmefen.mhmoney.sync.net.SyncBizStep;
import com.velmefen.mhmoney.sync.net.SyncCommand;

import java.util.TimerTask;

/**
 * Periodically sends the alive command to the sync server.
 */
public final class HeartbeatTask extends TimerTask
{

	/**
	 * Command key of the alive command.
	 */
	private static String aliveCommand;

	/**
	 * Session id sent with each alive request.
	 */
	private String sessionId;

	/**
	 * Constructor
	 *
	 * @param sessionId
	 */
	public HeartbeatTask(String sessionId)
	{
		this.sessionId = sessionId;
		// The key is static, so each new task overwrites it with the same value computed from the
		// alive command.
		aliveCommand = BaseSync.buildCommandKey(SyncCommand.kSyncCommandAlive, SyncBizStep.kSyncBizStepNone);
	}

	/**
	 * Sends a blind alive command to the server.
	 */
	@Override
	public final void run()
	{

		try
		{
			SyncHttpSender.notifySession(aliveCommand, this.sessionId);
		}
		catch (Exception e)
		{
			// Catching here keeps one failed beat from ending the Timer, which stops for good when
			// a task throws.
			e.printStackTrace();
		}
	}
}
