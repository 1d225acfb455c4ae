/*
 * Error conditions a screen can report, plus a Default state.
 */
package com.velmefen.mhmoney.activity;

public enum ErrorState {
	NoAccount, NoticeDisable, NoNetWork, ReadingError, Default
}
