/*
 * Shows the help page in a WebView and closes when the user swipes right from near the left edge.
 * initViews sets the title and back button and configures JavaScript, zoom, plugins and
 * wide-viewport settings. It then creates HelpContentHandler, shows the progress dialog and starts
 * loadRunnable (a HelpContentRequest built with this activity) on a new thread, so the load runs
 * off the UI thread. onTouch saves the X coordinate of each press in firstX and compares later
 * move events against it.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助页面
 */
public class IshowHelpActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * 帮助webview对象
	 */
	WebView helpWebView;
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	/**
	 * 标题内容
	 */
	private TextView titleText;	
	/**
	 * 加载对话框
	 */
	ProgressDialog progressDialog;
	/**
	 * 消息处理
	 */
	Handler handler;
	/**
	 * 按下时手指在X坐标上的值(触屏)
	 */
	float firstX;
	
	/**
	 * @title 加载帮助内容的任务
	 */
	private Runnable loadRunnable = new HelpContentRequest(this);

	/**
	 * @title 初始化对话框
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");

	}
    
	/**
	 *@title 初始化控件
	 */
	private void initViews() {
		initProgressDialog();
		titleText = (TextView) findViewById(R.id.text_ishow_title);
		titleText.setText("使用帮助");

		backButton = (ImageButton) findViewById(R.id.btn_title_back);
		backButton.setOnClickListener(new HelpBackListener(this));

		helpWebView = (WebView) findViewById(R.id.webview_help);
		helpWebView.getSettings().setJavaScriptEnabled(true);
		helpWebView.getSettings().setBuiltInZoomControls(true);
		helpWebView.getSettings().setJavaScriptEnabled(true);
		helpWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		helpWebView.getSettings().setUseWideViewPort(true);
		helpWebView.getSettings().setLoadWithOverviewMode(true);
		// The activity is its own touch listener, so swipes are detected on touches that land
		// inside the WebView.
		helpWebView.setOnTouchListener(this);
		helpWebView.setWebViewClient(new HelpWebViewClient(this));

		handler = new HelpContentHandler(this);
		progressDialog.show();
		new Thread(loadRunnable).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(AppUtils.needsStatusBarPadding())
		{
			View view=View.inflate(this, R.layout.ishow_help, null);
			view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(view);
		}
		else{
			setContentView(R.layout.ishow_help);
		}
		initViews();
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

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		// 这里重写onTouch方法
		int actionCode = motionEvent.getAction();
		switch (actionCode) {
		/**
		 * 按下动作
		 */
		case MotionEvent.ACTION_DOWN:
			// 获得按下时，X的坐标
			firstX = motionEvent.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 从屏幕左边缘向右滑动时关闭页面
			if ((motionEvent.getX() - firstX) > 0 && firstX < 100) {
				// A zero enter animation combined with slide_right_out makes this page slide off
				// to the right as it finishes.
				overridePendingTransition(0, R.anim.slide_right_out);
				AppLogger.log((motionEvent.getX() - firstX)+"---"+firstX, null);
				finish();
			}
			break;

		}
		// Returning false leaves the event unconsumed, so the WebView still scrolls and zooms
		// normally.
		return false;
	}
}
