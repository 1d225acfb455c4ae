/*
 * Builds and reads the intents that carry tabId, currTabId and transId to and from the borrow/lend
 * editor. createIntent always sets tabId to 3 and clamps the other two values, readIntent copies
 * all three extras into the activity, and returnResult sends them back with RESULT_OK.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

final class BorrowAndLendIntents
{

    public static Intent createIntent(Activity activity, int i, long l)
    {
        int j;
        long l1;
        // Values outside 0..3 become 0 and a negative id becomes 0; for example createIntent(a, 5,
        // -2) gives currTabId 0 and transId 0.
        if(i < 0 || i > 3)
            j = 0;
        else
            j = i;
        if(l < 0L)
            l1 = 0L;
        else
            l1 = l;
        Intent intent = new Intent(activity, com.velmefen.mhmoney.activity.BorrowAndLendEditActivity.class);
        intent.putExtra("tabId", 3);
        intent.putExtra("currTabId", j);
        intent.putExtra("transId", l1);
        return intent;
    }

    public static void readIntent(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        Intent intent = borrowandlendeditactivity.getIntent();
        borrowandlendeditactivity.setPosition(intent.getIntExtra("tabId", 0));
        borrowandlendeditactivity.setCurrTabId(intent.getIntExtra("currTabId", 0));
        // transId is read as a long, matching the long put by createIntent.
        borrowandlendeditactivity.setItemId(intent.getLongExtra("transId", 0L));
    }

    public static void returnResult(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        Intent intent = new Intent();
        intent.putExtra("tabId", borrowandlendeditactivity.getPosition());
        intent.putExtra("currTabId", borrowandlendeditactivity.getCurrTabId());
        intent.putExtra("transId", borrowandlendeditactivity.getItemId());
        // -1 is Activity.RESULT_OK.
        borrowandlendeditactivity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Holds BorrowAndLendEditActivity.layoutResId, a layout resource id, not a tab index.
     */
    static int defaultTabId = BorrowAndLendEditActivity.layoutResId;
}
