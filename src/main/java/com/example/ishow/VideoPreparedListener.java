/*
 * Starts playback once the video is prepared. It shows the total length as mm:ss, sizes the seek
 * bar to the duration in milliseconds, hides the loading spinner and starts the 300 ms progress
 * loop.
 */
package com.example.ishow;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
  final VideoPlayerFragment owner;
  
  VideoPreparedListener(VideoPlayerFragment fragment)
  {
    this.owner = fragment;
  }
  
  public void onPrepared(MediaPlayer mp)
  {
    mp.start();
    this.owner.duration = this.owner.videoView.getDuration();
    int totalSeconds = this.owner.duration / 1000;
    // Example: 185000 ms is 185 s, shown as "03:05"; an hour or more shows minutes past 59, such
    // as "75:00".
    String minuteText = totalSeconds / 60 < 10 ? "0" + totalSeconds / 60 : "" + totalSeconds / 60;
    String secondText = totalSeconds % 60 < 10 ? "0" + totalSeconds % 60 : "" + totalSeconds % 60;
    this.owner.totalTimeText.setText(minuteText + ":" + secondText);
    this.owner.seekBar.setMax(this.owner.duration);
    this.owner.progressBar.setVisibility(View.GONE);
    this.owner.progressHandler.postDelayed(this.owner.progressRunnable, 300L);
  }
}
