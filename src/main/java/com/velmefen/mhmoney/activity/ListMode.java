/*
 * Enumerates three list modes, YEAR, ACCOUNT and CATEGORY, with no behaviour attached.
 */
package com.velmefen.mhmoney.activity;

public enum ListMode {
    YEAR,
    ACCOUNT,
    CATEGORY;
}
