/*
 * Runnable whose only action, when run, is to refresh the amountPanel of its TransEditActivity.
 */
package com.velmefen.mhmoney.activity;

final class TransEditRefreshTask
    implements Runnable
{
    final TransEditActivity activity;

    TransEditRefreshTask(TransEditActivity transeditactivity)
    {
        activity = transeditactivity;
    }

    @Override
    public final void run()
    {
        activity.amountPanel.refresh();
    }
}
