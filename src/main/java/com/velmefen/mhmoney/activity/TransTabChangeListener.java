/*
 * On each tab switch, asks TransTabActivity to refresh its current editor, except while an
 * existing transaction is being edited.
 */
package com.velmefen.mhmoney.activity;

import android.widget.TabHost;

/** 
 * @see TransTabActivity
 *
 */
final class TransTabChangeListener implements TabHost.OnTabChangeListener {
    final TransTabActivity activity;
    
    TransTabChangeListener(TransTabActivity owner) {
        this.activity = owner;
    }
    
    @Override
    public final void onTabChanged(String tabId) {
        // 编辑已有纪录时不重新加载子面板
        if (activity.transId <= 0 || activity.getIntent().getBooleanExtra("iscontinue", false)) {
            // The refresh happens for a new entry (transId 0 or less), or when the iscontinue
            // extra is true even though transId is positive.
            activity.refreshCurrentEditor();
        }
    }
}
