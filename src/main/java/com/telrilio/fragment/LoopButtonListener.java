/*
 * Drives the A-B loop from one button: the first tap marks A at the progress bar's position, the
 * second marks B and starts a loop thread, and the third clears the loop. The points live in the
 * fragment's rangeStart and rangeEnd as player positions. The step, the flags, the button and the
 * two marker bars are static in PlayerFragment2 and shared with the seek listeners, which read and
 * reset the same state.
 */
package com.telrilio.fragment;

import android.view.View;

import com.example.ishow.R;

/**
 * The A-B loop button, a three-step cycle held in the static abStep.
 */
class LoopButtonListener
    implements android.view.View.OnClickListener
{

    final PlayerFragment2 recordFragment;

    LoopButtonListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onClick(View v)
    {
        // 依次切换：设置A点 -> 设置B点并开始循环 -> 取消循环
        switch(PlayerFragment2.abStep)
        {
        // An abStep outside 0 to 2 does nothing.
        default:
            break;

        case 0:
            PlayerFragment2.abLoopOn = true;
            PlayerFragment2.abStep = 1;
            PlayerFragment2.abButton.setImageResource(R.drawable.re_a);
            // Maps bar progress to a player position, multiplying before dividing so integer
            // division loses little; for example progress 250 of 1000 on a 60000 track gives
            // 15000.
            recordFragment.rangeStart = (recordFragment.progressBar.getProgress() * PlayerFragment2.mediaPlayer.player.getDuration()) / recordFragment.progressBar.getMax();
            PlayerFragment2.loopStartSeekBar.setVisibility(View.VISIBLE);
            PlayerFragment2.loopStartSeekBar.setProgress(recordFragment.progressBar.getProgress());
            break;

        case 1:
            PlayerFragment2.abStep = 2;
            // abRangeSet marks that both points are set. The seek listeners check it.
            PlayerFragment2.abRangeSet = true;
            PlayerFragment2.abButton.setImageResource(R.drawable.re_b);
            recordFragment.rangeEnd = (recordFragment.progressBar.getProgress() * PlayerFragment2.mediaPlayer.player.getDuration()) / recordFragment.progressBar.getMax();
            PlayerFragment2.loopEndSeekBar.setVisibility(View.VISIBLE);
            PlayerFragment2.loopEndSeekBar.setProgress(recordFragment.progressBar.getProgress());
            // If B lies before A, B moves to the track's end and the end marker moves to the bar's
            // maximum, so the loop runs from A to the end.
            if(recordFragment.rangeEnd < recordFragment.rangeStart)
            {
                recordFragment.rangeEnd = PlayerFragment2.mediaPlayer.player.getDuration();
                PlayerFragment2.loopEndSeekBar.setProgress(recordFragment.progressBar.getMax());
            } else
            {
                PlayerFragment2.loopEndSeekBar.setProgress(recordFragment.progressBar.getProgress());
            }
            // abLoopThread must be a fresh, unstarted thread here, because Thread.start() fails on a
            // second call.
            recordFragment.newAbLoopThread();
            recordFragment.abLoopThread.start();
            break;

        case 2:
            // Clears all loop state and hides both markers.
            PlayerFragment2.abLoopOn = false;
            PlayerFragment2.abRangeSet = false;
            PlayerFragment2.abStep = 0;
            PlayerFragment2.loopStartSeekBar.setVisibility(View.INVISIBLE);
            PlayerFragment2.loopEndSeekBar.setVisibility(View.INVISIBLE);
            PlayerFragment2.abButton.setImageResource(R.drawable.re_a_b);
            recordFragment.rangeStart = 0;
            recordFragment.rangeEnd = 0;
            PlayerFragment2.loopStartSeekBar.setProgress(0);
            PlayerFragment2.loopEndSeekBar.setProgress(0);
            // abLoopOn is already false, so a loop thread that checks it stops after the interrupt
            // wakes it; a thread that has already finished is left as it is.
            if(recordFragment.abLoopThread != null && recordFragment.abLoopThread.isAlive())
            {
                recordFragment.abLoopThread.interrupt();
                recordFragment.abLoopThread = null;
                System.gc();
            }
            break;
        }
    }
}
