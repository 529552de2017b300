/*
 * Runs the A-B loop on its own thread. While abLoopOn is true, it seeks to rangeStart and waits
 * for rangeEnd minus rangeStart before seeking back; for example, a range of 15000 to 20000 waits
 * 5000.
 */
package com.telrilio.fragment;

import android.util.Log;

class PlaybackThread extends Thread
{

    final PlayerFragment2 recordFragment;

    PlaybackThread(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    /**
     * run is synchronized so wait() owns this thread's monitor, as Object.wait requires. An
     * interrupt ends the wait through the empty catch, and the loop then rechecks abLoopOn.
     */
    @Override
    public synchronized void run()
    {
        // A-B 循环：跳到起点，等待区间时长后再跳回
        do
        {
            if(!PlayerFragment2.abLoopOn)
                break;
            try
            {
                if(PlayerFragment2.mediaPlayer != null)
                    PlayerFragment2.mediaPlayer.seekTo(recordFragment.rangeStart);
                if(recordFragment.rangeEnd > recordFragment.rangeStart)
                    wait(recordFragment.rangeEnd - recordFragment.rangeStart);
                if(recordFragment.rangeEnd >= PlayerFragment2.mediaPlayer.getDuration() && PlayerFragment2.abLoopOn)
                {
                    Log.v("\u7EBF\u7A0B\u4E2Dend", (new StringBuilder("end++++")).append(recordFragment.rangeEnd).toString());
                    PlayerFragment2.mediaPlayer.seekTo(recordFragment.rangeStart);
                }
            }
            catch(Exception exception) { }
        } while(true);
    }
}
