/*
 * Toggles playback of the user's own recording from recordFile, after first pausing the main track
 * and showing its play button. An existing record player is paused or resumed. When none exists,
 * one is created, loaded, started and handed to AppContext.
 */
package com.telrilio.fragment;

import android.media.MediaPlayer;
import android.view.View;

import com.example.ishow.R;
import com.telrilio.global.AppContext;

import java.io.IOException;

class PlayClickListener
    implements android.view.View.OnClickListener
{

    final PlayerFragment2 recordFragment;

    PlayClickListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onClick(View v)
    {
        PlayerFragment2.mediaPlayer.player.pause();
        PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01b);
        recordFragment.recordImage.setImageBitmap(recordFragment.pauseBitmap);
        // The three branches cover every case, so exactly one of them runs.
        if(recordFragment.recordPlayer != null && recordFragment.recordPlayer.isPlaying())
        {
            recordFragment.recordPlayer.pause();
            recordFragment.recordImage.setImageBitmap(recordFragment.playBitmap);
        } else
        if(recordFragment.recordPlayer != null && !recordFragment.recordPlayer.isPlaying())
        {
            recordFragment.recordPlayer.start();
            recordFragment.recordImage.setImageBitmap(recordFragment.pauseBitmap);
        } else
        if(recordFragment.recordPlayer == null)
        {
            // recordPlayer is null on first use and after RecordTouchListener ends a recording, so
            // a new player picks up the new file.
            recordFragment.recordPlayer = new MediaPlayer();
            recordFragment.recordPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    // Only the icon changes here; the player is kept, so the next tap goes to the
                    // start() branch above.
                    recordFragment.recordImage.setImageBitmap(recordFragment.playBitmap);
                }
            }
);
            // Failures from loading or starting are only printed, and the icon keeps the pause
            // bitmap set above.
            try
            {
                recordFragment.recordPlayer.setDataSource(recordFragment.recordFile.getAbsolutePath());
                // prepare() loads synchronously, so start() can follow at once.
                recordFragment.recordPlayer.prepare();
                recordFragment.recordPlayer.start();
                AppContext.getInstance().setMediaPlayer(recordFragment.recordPlayer);
            }
            catch(IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch(SecurityException e)
            {
                e.printStackTrace();
            }
            catch(IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
