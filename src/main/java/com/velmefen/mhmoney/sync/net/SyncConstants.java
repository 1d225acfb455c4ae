/*
 * Final class for sync constants; it declares no members and cannot be subclassed.
 */
package com.velmefen.mhmoney.sync.net;

public final class SyncConstants {
}
