package com.example.ishow;

import android.os.Message;

class ProgressUpdater
  implements Runnable
{
  final VideoPlayerFragment owner;
  
  ProgressUpdater(VideoPlayerFragment attachedToActivity)
  {
    this.owner = attachedToActivity;
  }
  
  public void run()
  {
    Message msg = this.owner.progressHandler.obtainMessage();
    msg.what = this.owner.videoView.getCurrentPosition();
    this.owner.progressHandler.sendMessage(msg);
  }
}
