/*
 * Video screen: it reads the video path and title from the intent, shows the title, and plays the
 * path in a VideoView with a MediaController attached. The back button finishes the activity
 * through onClick.
 */
package com.example.ishow;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class IshowVideoPlayer extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Padding the inflated layout by the status bar height keeps the title row below the
		// translucent status bar that BaseActivity turns on.
		if(AppUtils.needsStatusBarPadding()){
			 View view = View.inflate(this, R.layout.activity_videoplayer, null);
			 view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			 setContentView(view);
			}else{
				setContentView(R.layout.activity_videoplayer);
					
			}
		String path = getIntent().getStringExtra("video");
		String title = getIntent().getStringExtra("title");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		findViewById(R.id.btn_back).setOnClickListener(this);
		Uri uri = Uri.parse(path);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(uri);
		// start is called straight after setting the URI; VideoView begins playback once the video
		// has been prepared.
		videoView.start();
		videoView.requestFocus();

	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
