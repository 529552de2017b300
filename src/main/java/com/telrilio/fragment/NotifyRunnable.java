/*
 * Sends an empty message with what 1 to the fragment's handler each time it runs.
 */
package com.telrilio.fragment;

class NotifyRunnable
    implements Runnable
{

    final PlayerFragment2 recordFragment;

    @Override
    public void run()
    {
        recordFragment.handler.sendEmptyMessage(1);
    }

    NotifyRunnable(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }
}
