/*
 * Samples the video's current position and sends it in what to progressHandler, closing the 300 ms
 * loop with PlayerProgressHandler.
 */
package com.example.ishow;

import android.os.Message;

class ProgressUpdater
  implements Runnable
{
  final VideoPlayerFragment owner;
  
  ProgressUpdater(VideoPlayerFragment fragment)
  {
    this.owner = fragment;
  }
  
  public void run()
  {
    Message msg = this.owner.progressHandler.obtainMessage();
    msg.what = this.owner.videoView.getCurrentPosition();
    this.owner.progressHandler.sendMessage(msg);
  }
}
