/*
 * Toggles the main track between playing and paused and pauses any record playback. If
 * recordingFlag is set, the tap only clears that flag.
 */
package com.telrilio.fragment;

import android.view.View;

import com.example.ishow.R;

class PlayPauseListener
    implements android.view.View.OnClickListener
{

    final PlayerFragment2 recordFragment;

    PlayPauseListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onClick(View v)
    {
        if(recordFragment.recordingFlag)
        {
            recordFragment.recordingFlag = false;
        } else
        {
            // The recording is paused before the main track is toggled, so a start here never
            // overlaps it.
            if(recordFragment.recordPlayer != null && recordFragment.recordPlayer.isPlaying())
                recordFragment.recordPlayer.pause();
            recordFragment.recordImage.setImageBitmap(recordFragment.playBitmap);
            // Holds whether the main track was playing before this tap; true leads to a pause and
            // false leads to a start.
            recordFragment.pausedByLifecycle = PlayerFragment2.mediaPlayer.player.isPlaying();
            if(recordFragment.pausedByLifecycle)
            {
                PlayerFragment2.mediaPlayer.player.pause();
                PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01b);
                recordFragment.wasPlayingOnStop = false;
            } else
            {
                PlayerFragment2.mediaPlayer.player.start();
                PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01a);
            }
        }
    }
}
