/*
 * Ends a recording when the finger lifts: it closes the volume popup, adds the take's length to
 * recordedSeconds and tickCount, and stops the recorder.
 */
package com.telrilio.fragment;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener
    implements android.view.View.OnTouchListener
{

    final PlayerFragment2 recordFragment;

    RecordTouchListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_UP is handled, and false is returned so the view's own touch handling, which
        // detects the long press, still runs.
        switch(event.getAction())
        {
        case MotionEvent.ACTION_UP:
        {
            // recorder is null when no recording was started, so a plain tap adds no time.
            if(recordFragment.recorder != null)
            {
                recordFragment.volumePopup.dismiss();
                recordFragment.recordImage.setVisibility(View.VISIBLE);
                recordFragment.recordEndTime = System.currentTimeMillis();
                // Adds whole seconds, truncated. For example, recordStartTime 10 000 and release at 13
                // 700 add 3.
                recordFragment.recordedSeconds = recordFragment.recordedSeconds + (recordFragment.recordEndTime - recordFragment.recordStartTime) / 1000L;
                // Adds this take's seconds to tickCount.
                PlayerFragment2.tickCount = PlayerFragment2.tickCount + (recordFragment.recordEndTime - recordFragment.recordStartTime) / 1000L;
                // recordPlayer is cleared together with the recorder, so PlayClickListener builds
                // a new player for the new file; if the file is missing, both are left unchanged.
                if(recordFragment.recordFile != null && recordFragment.recordFile.exists())
                {
                    recordFragment.recorder.stopRecording();
                    recordFragment.recorder = null;
                    recordFragment.recordPlayer = null;
                }
            }
            break;
        }
        }
        return false;
    }
}
