/*
 * Starts a voice recording on long press. It pauses the main track, shows the volume popup over
 * the record image, records into my_ishow_sound.amr in videoDir with a new AudioRecorder, and
 * starts the fragment's refreshRunnable on a new thread.
 */
package com.telrilio.fragment;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;

import com.example.ishow.R;
import com.example.ishow.audio.AudioRecorder;

import java.io.File;

class RecordLongClickListener
    implements android.view.View.OnLongClickListener
{

    final PlayerFragment2 recordFragment;

    RecordLongClickListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    @SuppressLint("NewApi")
	public boolean onLongClick(View v)
    {
        try
        {
            recordFragment.createVideoDirectory();
            recordFragment.recordImage.setImageBitmap(recordFragment.playBitmap);
            recordFragment.volumePopup.showAtLocation(recordFragment.recordImage, Gravity.CENTER, 0, 0);
            if(PlayerFragment2.mediaPlayer.player.isPlaying())
            {
                PlayerFragment2.mediaPlayer.player.pause();
                PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01b);
            }
            recordFragment.recordingFlag = true;
            // The path is the same for every take.
            recordFragment.recordFile = new File((new StringBuilder(String.valueOf(recordFragment.videoDir))).append("/my_ishow_sound.amr").toString());
            recordFragment.recorder = new AudioRecorder();
            recordFragment.recorder.startRecording(recordFragment.recordFile);
            // RecordTouchListener subtracts this from the release time to count seconds.
            recordFragment.recordStartTime = System.currentTimeMillis();
            (new Thread(recordFragment.refreshRunnable)).start();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Returning false leaves the long press unconsumed, so the view may still deliver a click
        // when the finger lifts.
        return false;
    }
}
