/*
 * Links the main progress bar to the player: the player seeks while the bar is dragged, and
 * releasing the bar restarts playback. With an A-B range set, a release inside the range keeps the
 * loop running. A release outside the range clears all loop state the way the loop button's third
 * tap does, then plays from the new spot. Every release pauses record playback so only the main
 * track plays.
 */
package com.telrilio.fragment;

import android.view.View;
import android.widget.SeekBar;

import com.example.ishow.R;

class PlaybackSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    /**
     * Player position for the bar's latest progress, used when the bar is released.
     */
    int seekPosition;
    final PlayerFragment2 recordFragment;

    PlaybackSeekListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // For example, duration 200000, progress 30 and max 100 give 60000.
        seekPosition = (PlayerFragment2.mediaPlayer.player.getDuration() * progress) / seekBar.getMax();
        // isPressed is true only while the user holds the bar, so progress set by code during
        // playback causes no seek.
        if(seekBar.isPressed())
            PlayerFragment2.mediaPlayer.player.seekTo((seekBar.getProgress() * PlayerFragment2.mediaPlayer.player.getDuration()) / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        // abRangeSet is true only after the B point has been set.
        if(PlayerFragment2.abRangeSet)
        {
            // Both range ends are inclusive: with rangeStart 15000 and rangeEnd 20000, a release
            // at 20000 keeps the loop.
            if((seekbar.getProgress() * PlayerFragment2.mediaPlayer.player.getDuration()) / seekbar.getMax() <= recordFragment.rangeEnd && (seekbar.getProgress() * PlayerFragment2.mediaPlayer.player.getDuration()) / seekbar.getMax() >= recordFragment.rangeStart)
            {
                PlayerFragment2.abLoopOn = true;
                if(recordFragment.recordPlayer != null && recordFragment.recordPlayer.isPlaying())
                {
                    recordFragment.recordPlayer.pause();
                    recordFragment.recordImage.setImageBitmap(recordFragment.playBitmap);
                }
                PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01a);
                PlayerFragment2.mediaPlayer.player.start();
            } else
            {
                PlayerFragment2.abLoopOn = false;
                // Relies on abLoopThread being non-null whenever abRangeSet is true.
                recordFragment.abLoopThread.interrupt();
                recordFragment.abLoopThread = null;
                PlayerFragment2.abRangeSet = false;
                PlayerFragment2.loopStartSeekBar.setVisibility(View.INVISIBLE);
                PlayerFragment2.loopEndSeekBar.setVisibility(View.INVISIBLE);
                PlayerFragment2.abStep = 0;
                PlayerFragment2.abButton.setImageResource(R.drawable.re_a_b);
                recordFragment.rangeStart = 0;
                recordFragment.rangeEnd = 0;
                PlayerFragment2.loopStartSeekBar.setProgress(0);
                PlayerFragment2.loopEndSeekBar.setProgress(0);
                // The seek comes after the reset, to the spot where the bar was released.
                PlayerFragment2.mediaPlayer.player.seekTo(seekPosition);
                if(recordFragment.recordPlayer != null && recordFragment.recordPlayer.isPlaying())
                {
                    recordFragment.recordPlayer.pause();
                    recordFragment.recordImage.setImageBitmap(recordFragment.playBitmap);
                }
                PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01a);
                PlayerFragment2.mediaPlayer.player.start();
            }
        } else
        {
            // With no range set, this is a plain seek followed by play.
            PlayerFragment2.mediaPlayer.player.seekTo(seekPosition);
            if(recordFragment.recordPlayer != null && recordFragment.recordPlayer.isPlaying())
            {
                recordFragment.recordPlayer.pause();
                recordFragment.recordImage.setImageBitmap(recordFragment.playBitmap);
            }
            PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01a);
            PlayerFragment2.mediaPlayer.player.start();
        }
    }
}
