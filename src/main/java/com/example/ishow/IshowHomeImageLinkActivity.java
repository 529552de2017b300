/*
 * Opens the link behind a home-page image in a WebView. onCreate sets the layout, adding
 * status-bar padding when needed, then calls initWebView. initWebView binds the views, builds the
 * progress dialog, enables JavaScript, zoom controls and plugins, and loads the URL from the
 * center_image_link extra. It then attaches the download listener, the finishing back button and a
 * LinkWebViewClient built with this activity. The dialog is shown just before loading begins.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页图片点击进入页面
 */
public class IshowHomeImageLinkActivity extends BaseActivity {
	
	/**
	 * 标题内容
	 */
   private TextView titleText;
   /**
    * Web显示控件
    */
   private WebView webView;
   /**
    * 返回按钮
    */
   private ImageButton backButton;
   /**
    * 加载对话框
    */
   ProgressDialog progressDialog;
   
   /** 
    * @title 初始化对话框
    */
   private void initProgressDialog()
   {
	  progressDialog=new ProgressDialog(this);
   }
   
   
   
   // 初始化webview
private void initWebView() {
	    // Views must be bound first because every later step here uses webView.
	    bindViews();
		initProgressDialog();
		/*
		 * 开启js功能
		 */
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		/*
		 * 支持插件
		 */
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// A hardware layer draws the WebView content through the GPU.
		webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
		// getStringExtra returns null when the starting Intent lacks the center_image_link extra.
		String contentPath = getIntent().getStringExtra("center_image_link");
		progressDialog.show();
		webView.loadUrl(contentPath);
		webView.setDownloadListener(new ExternalDownloadListener(this));
	    // The WebViewClient is attached here, after loadUrl has already been called.
	    setListeners();
	}
   
   
   
	/**
	 * @title 设置对象监听器
	 */ 
	 private void setListeners() {
			
		backButton.setOnClickListener(new FinishClickListener(this));
		webView.setWebViewClient(new LinkWebViewClient(this));

	}
	

   
	/**
	 * @title 获取控件对象
	 */ 
	private void bindViews() {
		webView = (WebView) findViewById(R.id.webview_ishow);
		backButton = (ImageButton) findViewById(R.id.btn_title_back);
        titleText=(TextView)findViewById(R.id.text_ishow_title);
        titleText.setText("iShow英语");
	}
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppUtils.needsStatusBarPadding()) {
			View root = View.inflate(this,
					R.layout.ishow_homeimg_link, null);
			root.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			this.setContentView(root);
		} else {
			setContentView(R.layout.ishow_homeimg_link);
		}
		initWebView();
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
