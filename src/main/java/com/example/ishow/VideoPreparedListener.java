package com.example.ishow;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
  final VideoPlayerFragment owner;
  
  VideoPreparedListener(VideoPlayerFragment attachedToActivity)
  {
    this.owner = attachedToActivity;
  }
  
  public void onPrepared(MediaPlayer mp)
  {
    mp.start();
    this.owner.duration = this.owner.videoView.getDuration();
    int max = this.owner.duration / 1000;
    String format1 = max / 60 < 10 ? "0" + max / 60 : "" + max / 60;
    String format2 = max % 60 < 10 ? "0" + max % 60 : "" + max % 60;
    this.owner.totalTimeText.setText(format1 + ":" + format2);
    this.owner.seekBar.setMax(this.owner.duration);
    this.owner.progressBar.setVisibility(View.GONE);
    this.owner.progressHandler.postDelayed(this.owner.progressRunnable, 300L);
  }
}
