/*
 * Main-thread half of the playback polling loop. Each message carries the current position in
 * milliseconds in what. Handling it updates the elapsed time and the seek bar, applies one pending
 * seek after a resume, and hides the loading spinner. It then schedules progressRunnable again 300
 * ms later, which posts the next message.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telrilio.util.AppLogger;

class PlayerProgressHandler extends Handler
{
  final VideoPlayerFragment owner;
  
  PlayerProgressHandler(VideoPlayerFragment fragment)
  {
    this.owner = fragment;
  }
  
  public void handleMessage(Message msg)
  {
    int pos = msg.what;
    if (this.owner.videoView.isPlaying())
    {
      int minutes = this.owner.videoView.getCurrentPosition() / 1000 / 60;
      int seconds = this.owner.videoView.getCurrentPosition() / 1000 % 60;
      // Pads each part to two digits: 125000 ms gives 2 and 5, shown as "02:05".
      String minuteText = minutes / 10 == 0 ? "0" + minutes : String.valueOf(minutes);
      String secondText = seconds / 10 == 0 ? "0" + seconds : String.valueOf(seconds);
      this.owner.playTimeText.setText(minuteText + ":" + secondText);
    }
    AppLogger.log(pos + "当前进度", null);
    this.owner.seekBar.setProgress(pos);
    if ((this.owner.seekPending) && (this.owner.videoView.isPlaying()))
    {
      // Reseeks to one millisecond before the reported position, then clears seekPending so later
      // ticks do not seek again.
      this.owner.videoView.seekTo(pos - 1);
      this.owner.progressBar.setVisibility(View.INVISIBLE);
      this.owner.seekPending = false;
    }
    if (this.owner.progressBar.isShown())
      this.owner.progressBar.setVisibility(View.GONE);
    this.owner.progressHandler.postDelayed(this.owner.progressRunnable, 300L);
  }
}
