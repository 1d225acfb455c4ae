/*
 * Base of the plain (non-list, non-edit) screens.
 */
package com.velmefen.common.activity;

public class MWActivity extends MWBaseActivity {
}
