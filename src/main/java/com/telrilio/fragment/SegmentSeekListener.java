/*
 * Handles the B marker bar. Touching it above A stops the loop thread, dragging keeps B at least 5
 * steps above A, and release sets rangeEnd and starts a fresh loop thread.
 */
package com.telrilio.fragment;

import android.widget.SeekBar;

class SegmentSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final PlayerFragment2 recordFragment;

    SegmentSeekListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // If B is dragged onto or below A, it is pushed to A plus 5, capped at 100; for example, A
        // at 40 gives 45 and A at 97 gives 100.
        if(PlayerFragment2.loopEndSeekBar.isPressed() && seekBar.getProgress() <= PlayerFragment2.loopStartSeekBar.getProgress())
            if(PlayerFragment2.loopStartSeekBar.getProgress() + 5 >= 100)
                seekBar.setProgress(100);
            else
                seekBar.setProgress(PlayerFragment2.loopStartSeekBar.getProgress() + 5);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        if(seekbar.getProgress() > PlayerFragment2.loopStartSeekBar.getProgress())
        {
            PlayerFragment2.abLoopOn = false;
            // Requires abLoopThread to be non-null here; a thread that has already finished is
            // kept.
            if(recordFragment.abLoopThread.isAlive())
            {
                recordFragment.abLoopThread.interrupt();
                recordFragment.abLoopThread = null;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        recordFragment.rangeEnd = (seekbar.getProgress() * PlayerFragment2.mediaPlayer.player.getDuration()) / seekbar.getMax();
        // Set before start so the new thread's first check of abLoopOn passes.
        PlayerFragment2.abLoopOn = true;
        recordFragment.newAbLoopThread();
        // A Thread can be started only once, so abLoopThread must be a new, unstarted thread after
        // newAbLoopThread.
        recordFragment.abLoopThread.start();
    }
}
