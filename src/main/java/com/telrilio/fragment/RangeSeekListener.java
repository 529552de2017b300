/*
 * Handles the A marker bar: touching it pauses the main track, and release turns its position into
 * rangeStart, seeks there and resumes playback.
 */
package com.telrilio.fragment;

import android.widget.SeekBar;

class RangeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final PlayerFragment2 recordFragment;

    RangeSeekListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // While B is set and A is dragged onto or past it, A is pushed 5 steps below B, or to 0
        // when B is at 5 or less; for example, B at 40 and A dragged to 42 gives 35.
        if(PlayerFragment2.abRangeSet && PlayerFragment2.loopStartSeekBar.isPressed() && progress >= PlayerFragment2.loopEndSeekBar.getProgress() && PlayerFragment2.loopEndSeekBar.getProgress() != 0)
        {
            if(PlayerFragment2.loopEndSeekBar.getProgress() - 5 <= 0)
                PlayerFragment2.loopStartSeekBar.setProgress(0);
            else
                seekBar.setProgress(PlayerFragment2.loopEndSeekBar.getProgress() - 5);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        PlayerFragment2.mediaPlayer.player.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        // Uses the same progress-to-position mapping as the other bars.
        recordFragment.rangeStart = (seekbar.getProgress() * PlayerFragment2.mediaPlayer.player.getDuration()) / seekbar.getMax();
        seekbar.setProgress(PlayerFragment2.loopStartSeekBar.getProgress());
        PlayerFragment2.mediaPlayer.player.seekTo(recordFragment.rangeStart);
        PlayerFragment2.mediaPlayer.player.start();
    }
}
