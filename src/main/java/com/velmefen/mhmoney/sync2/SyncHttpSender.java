/*
 * Gives the sync package its own name for HttpSender and adds nothing to it.
 */
package com.velmefen.mhmoney.sync2;

import com.velmefen.mhmoney.sync.net.HttpSender;

public final class SyncHttpSender extends HttpSender {

}
