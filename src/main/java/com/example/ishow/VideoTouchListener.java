/*
 * Pauses playback on the first finger down while the video plays. It saves the position, marks a
 * pending reseek, shows the play button and stops the progress loop.
 */
package com.example.ishow;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener
{
  final VideoPlayerFragment owner;
  
  VideoTouchListener(VideoPlayerFragment fragment)
  {
    this.owner = fragment;
  }
  
  public boolean onTouch(View v, MotionEvent event)
  {
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.owner.videoView != null) && (this.owner.videoView.isPlaying()) && (this.owner.videoView.canPause()))
    {
      this.owner.videoView.pause();
      this.owner.savedPosition = this.owner.videoView.getCurrentPosition();
      this.owner.paused = true;
      this.owner.seekPending = true;
      this.owner.playButton.setVisibility(View.VISIBLE);
      this.owner.progressHandler.removeCallbacks(this.owner.progressRunnable);
    }
    // Returning true consumes every touch event, so the view's own touch handling, including click
    // dispatch, does not run.
    return true;
  }
}
