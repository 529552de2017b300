/*
 * Updates the amplitude icon from the recorder's normalized level, keeping the last amplitude when
 * no recorder exists. It then reposts the fragment's refreshRunnable on the handler after 300 ms.
 */
package com.telrilio.fragment;

class ProgressUpdater
    implements Runnable
{

    final PlayerFragment2 recordFragment;

    ProgressUpdater(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void run()
    {
        if(recordFragment.recorder != null)
            recordFragment.amplitude = recordFragment.recorder.getNormalizedAmplitude();
        recordFragment.setAmplitudeIcon(recordFragment.amplitude);
        recordFragment.handler.postDelayed(recordFragment.refreshRunnable, 300L);
    }
}
