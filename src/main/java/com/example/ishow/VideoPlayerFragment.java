/*
 * Fragment that plays the current course video in a VideoView, with play and resume, pause on
 * touch, a seek bar and a full screen toggle. Loading begins in startPlayback and playback starts
 * in VideoPreparedListener. From then on, ProgressUpdater and PlayerProgressHandler post to each
 * other every 300 ms to refresh the time and the seek bar. Every pause path saves savedPosition,
 * sets paused and seekPending, and stops that loop; the play button later resumes from
 * savedPosition. Course text and the video URL come from AppContext and static fields of
 * IshowPlayerActivity.
 */
package com.example.ishow;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.telrilio.global.AppContext;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

public class VideoPlayerFragment extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
  /**
   * Static, so the full screen state is shared by all instances and survives a recreated fragment.
   */
  static boolean fullScreen = false;
  VideoView videoView;
  View rootView;
  ImageView playButton;
  ImageView previousButton;
  ImageView switchScreenButton;
  RelativeLayout visibleContent;
  RelativeLayout hiddenContent;
  RelativeLayout playPanel;
  SeekBar seekBar;
  TextView playTimeText;
  TextView totalTimeText;
  TextView contentText;
  ProgressBar progressBar;
  TextView tipsText;
  boolean paused = false;
  /**
   * Duration in milliseconds once the video is prepared; it is also the seek bar max, so progress
   * values are milliseconds.
   */
  int duration = 1;
  int tapCount = 0;
  int toggleCount = 0;
  /**
   * Panel height saved before entering full screen and restored on return to portrait.
   */
  int portraitHeight = 0;
  int cycleCount = 0;
  int savedPosition = 0;
  /**
   * When true, the next progress tick while playing reseeks to its reported position; it is set on
   * every pause, error and completion.
   */
  boolean seekPending = true;
  private int screenWidth;
  private int screenHeight;
  /**
   * The handler and the runnable post to each other; removing progressRunnable's callbacks is how
   * every pause path stops polling.
   */
  Handler progressHandler = new PlayerProgressHandler(this);
  Runnable progressRunnable = new ProgressUpdater(this);
  
  private void initViews()
  {
    this.videoView = ((VideoView)this.rootView.findViewById(R.id.vv));
    this.tipsText = ((TextView)this.rootView.findViewById(R.id.tips));
    this.playButton = ((ImageView)this.rootView.findViewById(R.id.paly));
    this.previousButton = ((ImageView)this.rootView.findViewById(R.id.privous));
    this.visibleContent = ((RelativeLayout)this.rootView.findViewById(R.id.content_visable));
    this.hiddenContent = ((RelativeLayout)this.rootView.findViewById(R.id.content_disVisable));
    this.seekBar = ((SeekBar)this.rootView.findViewById(R.id.seekbar3));
    this.playTimeText = ((TextView)this.rootView.findViewById(R.id.paly_time));
    this.totalTimeText = ((TextView)this.rootView.findViewById(R.id.total_time));
    this.contentText = ((TextView)this.rootView.findViewById(R.id.content));
    this.switchScreenButton = ((ImageView)this.rootView.findViewById(R.id.switchScreen));
    this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id.pb));
    this.playPanel = ((RelativeLayout)this.rootView.findViewById(R.id.playPanel));
    this.playButton.setOnClickListener(this);
    this.videoView.setOnTouchListener(new VideoTouchListener(this));
    this.switchScreenButton.setOnClickListener(this);
    this.seekBar.setOnSeekBarChangeListener(this);
    // Non-empty course text switches to the layout that shows the text and the tips label.
    if ((AppContext.getInstance().getCourseText() != null) && (!AppContext.getInstance().getCourseText().equals("")))
    {
      this.visibleContent.setVisibility(1);
      this.hiddenContent.setVisibility(View.GONE);
      this.tipsText.setVisibility(View.VISIBLE);
      this.contentText.setText(AppContext.getInstance().getCourseText());
    }
    // Without a video URL, the play panel is hidden entirely.
    if ((IshowPlayerActivity.courseVideo == null) || (IshowPlayerActivity.courseVideo.equals("")) || (IshowPlayerActivity.courseVideo == ""))
      this.playPanel.setVisibility(View.GONE);
    AppLogger.log("toppadding" + this.contentText.getPaddingTop(), null);
  }
  
  /**
   * Only loads the URI and sets the listeners; playback itself starts in VideoPreparedListener
   * once the media is prepared.
   */
  private void startPlayback()
  {
    this.videoView.setVisibility(View.VISIBLE);
    this.playButton.setVisibility(View.INVISIBLE);
    this.previousButton.setVisibility(View.INVISIBLE);
    this.videoView.setVideoURI(Uri.parse(IshowPlayerActivity.courseVideo));
    this.videoView.requestFocus();
    this.videoView.setOnErrorListener(this);
    this.videoView.setOnCompletionListener(this);
    this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.ishow_fragment_player3, null);
    // Screen size is taken in the orientation at creation; the full screen branch of onClick swaps
    // the two values.
    this.screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
    this.screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    initViews();
    return this.rootView;
  }
  
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    // When the fragment is reported as not visible, polling stops and a playing video is paused
    // with the same bookkeeping as a touch pause.
    if (!isVisibleToUser)
    {
      if (this.progressHandler != null)
        this.progressHandler.removeCallbacks(this.progressRunnable);
      if ((this.videoView != null) && (this.videoView.canPause()))
      {
        this.videoView.pause();
        this.paused = true;
        this.seekPending = true;
        this.savedPosition = this.videoView.getCurrentPosition();
        this.playButton.setVisibility(View.VISIBLE);
      }
    }
  }
  
  public void onResume()
  {
    com.umeng.analytics.MobclickAgent.onPageStart("IshowPlayerActivity");
    super.onResume();
  }
  
  public void onPause()
  {
    com.umeng.analytics.MobclickAgent.onPageEnd("IshowPlayerActivity");
    AppLogger.log("onPause", null);
    super.onPause();
    // Same pause bookkeeping as a touch, but it also shows the spinner, which the next progress
    // tick hides after playback resumes.
    if ((this.videoView != null) && (this.videoView.canPause()))
    {
      this.videoView.pause();
      this.paused = true;
      this.savedPosition = this.videoView.getCurrentPosition();
      this.seekPending = true;
      this.progressHandler.removeCallbacks(this.progressRunnable);
      this.progressBar.setVisibility(View.VISIBLE);
    }
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.vv:
      if ((this.videoView != null) && (this.videoView.isPlaying()) && (this.videoView.canPause()))
      {
        this.playButton.setVisibility(1);
        this.savedPosition = this.videoView.getCurrentPosition();
        this.videoView.pause();
        this.paused = true;
        AppLogger.log("你点击了viedieoview", null);
      }
      return;
    case R.id.paly:
      // Not paused means nothing has been loaded yet or playback finished (onCompletion clears
      // paused), so the video is loaded from the start and the spinner shows until it is prepared.
      if (!this.paused)
      {
        startPlayback();
        this.progressBar.setVisibility(View.VISIBLE);
        return;
      }
      // A paused player whose previous button is showing, as after onError, restarts from zero.
      if (this.previousButton.getVisibility() == View.VISIBLE)
      {
        this.videoView.setVisibility(1);
        this.videoView.requestFocus();
        this.videoView.seekTo(0);
        this.videoView.start();
        AppLogger.log("是否可以" + this.videoView.canSeekForward(), null);
        this.progressHandler.postDelayed(this.progressRunnable, 300L);
        this.playButton.setVisibility(View.INVISIBLE);
        this.previousButton.setVisibility(View.INVISIBLE);
        return;
      }
      this.videoView.requestFocus();
      // Ordinary resume: seeks one millisecond before the saved position and restarts polling.
      this.videoView.seekTo(-1 + this.savedPosition);
      this.videoView.start();
      this.progressHandler.postDelayed(this.progressRunnable, 300L);
      this.playButton.setVisibility(View.INVISIBLE);
      return;
    case R.id.switchScreen:
      if (!fullScreen)
      {
        // Saves the portrait height before the panel is resized, so the exit branch can restore
        // it.
        this.portraitHeight = this.playPanel.getLayoutParams().height;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        LinearLayout.LayoutParams fullScreenParams = (LinearLayout.LayoutParams)this.playPanel.getLayoutParams();
        // The swapped sizes fill the landscape screen: a portrait capture of 720 by 1280 gives a
        // 1280 by 720 panel.
        fullScreenParams.width = this.screenHeight;
        fullScreenParams.height = this.screenWidth;
        fullScreenParams.setMargins(0, 0, 0, AppUtils.getBottomMargin(getActivity()));
        this.playPanel.setLayoutParams(fullScreenParams);
        IshowPlayerActivity.titleLayout.setVisibility(View.GONE);
        this.switchScreenButton.setImageResource(R.drawable.btn_normal);
        AppLogger.log("当前屏幕是SCREEN_ORIENTATION_LANDSCAPE", null);
        fullScreen = true;
      }
      else if (fullScreen)
      {
        this.switchScreenButton.setImageResource(R.drawable.btn_full);
        IshowPlayerActivity.titleLayout.setVisibility(View.VISIBLE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Back in portrait, the panel takes the screen width and the saved height.
        this.playPanel.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.portraitHeight));
        fullScreen = false;
        AppLogger.log("当前屏幕是SCREEN_ORIENTATION_PORTRAIT", null);
      }
      AppLogger.log("当前屏幕是" + getActivity().getRequestedOrientation(), null);
      return;
    default: 
      return;
    }
  }
  
  public void onCompletion(MediaPlayer mp)
  {
    this.previousButton.setVisibility(1);
    this.playButton.setVisibility(1);
    this.videoView.setVisibility(View.INVISIBLE);
    // With savedPosition at 1, a later seekTo(savedPosition - 1) lands at 0.
    this.savedPosition = 1;
    // Clearing paused makes the next play tap reload the video through startPlayback.
    this.paused = false;
    this.seekPending = true;
    this.seekBar.setProgress(0);
    this.playTimeText.setText("00:00");
    this.progressHandler.removeCallbacks(this.progressRunnable);
  }
  
  public boolean onError(MediaPlayer mp, int what, int extra)
  {
    AppLogger.log("错误what" + what + "extra" + extra, null);
    Toast.makeText(getActivity(), "无法播放此视频!", 1000).show();
    this.videoView.setVisibility(View.GONE);
    this.playButton.setVisibility(View.VISIBLE);
    this.previousButton.setVisibility(View.VISIBLE);
    this.seekPending = true;
    // Returning false reports the error as not handled by this listener.
    return false;
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    seekBar.setProgress(progress);
  }
  
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }
  
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    // With nothing playing, the bar snaps back to 0; otherwise the dragged value, in milliseconds,
    // is applied one millisecond early.
    if (!this.videoView.isPlaying())
      seekBar.setProgress(0);
    else
      this.videoView.seekTo(seekBar.getProgress() - 1);
  }
}
