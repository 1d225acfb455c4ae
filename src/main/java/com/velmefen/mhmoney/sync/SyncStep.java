/*
 * Base for sync steps: processDownload gets one batch of downloaded JSON records plus a cancel
 * signal, onSyncComplete runs afterwards, and both do nothing here, which the factory relies on
 * for steps without work.
 */
package com.velmefen.mhmoney.sync;

import com.google.gson.JsonArray;
import com.velmefen.common.ui.CancelSignal;

import org.json.JSONException;

/**
 * Represents a single step in the synchronisation process.
 * Subclasses override the methods they need; by default nothing is done.
 * 
 *
 */
public class SyncStep extends DbSession {

    /**
     * Processes the downloaded data.
     * 
     * @param data JsonArray of records
     * @param cancel  Signal that stops the processing once cancelled
     */
    public void processDownload(JsonArray data, CancelSignal cancel)
            throws JSONException {
    }

    public void onSyncComplete() {            
    }

}
