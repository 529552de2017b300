/*
 * Fetches a page of formatted text off the main thread and shows it, closing on the back button or
 * a swipe. onCreate sets the layout and calls loadData, which shows a progress dialog and starts
 * loadRunnable on a new thread. The reply comes back through handler to handleAboutContent, which
 * dismisses the dialog and renders the reply's "content" field as HTML.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowAboutActivity extends BaseActivity implements OnTouchListener {

	private ImageButton backButton;
	private TextView contentView;

	Handler handler = new AboutHandler(this);

	private Runnable loadRunnable = new AboutContentLoadTask(this);
	ProgressDialog progressDialog;

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
	}

	/**
	 * msg.obj must print as a JSON object with a string "content" key; otherwise the error is only
	 * printed and the text stays empty.
	 */
	void handleAboutContent(Message msg) {
		progressDialog.dismiss();
		try {
			JSONObject resultJson = new JSONObject(msg.obj.toString());
			String content = resultJson.getString("content");
			contentView.setText(Html.fromHtml(content));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Views are found before listeners use them, and the dialog is shown before the thread starts
	 * so the reply can dismiss it.
	 */
	private void loadData() {
		initProgressDialog();
		initViews();
		initListeners();
		progressDialog.show();
		new Thread(loadRunnable).start();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_about_back);
		contentView = (TextView) findViewById(R.id.tv_about_ishowcontent);
		
		contentView.setOnTouchListener(this);
	}
	
	private void initListeners() {
		backButton.setOnClickListener(new AboutCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppUtils.needsStatusBarPadding()) {
			View contentView = View.inflate(this,
					R.layout.ishow_aboutishow, null);
			contentView.setPadding(0,
					AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(contentView);
		} else {
			setContentView(R.layout.ishow_aboutishow);
		}
		loadData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	float downX = 0;

	// A rightward swipe that starts near the left edge closes the page
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every event on the text view. Example: a press at x=100 followed
		// by a move to x=120 finishes the page, while a press at x=200 never does.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getX() - downX > 0 && downX < 150) {
				this.overridePendingTransition(0,R.anim.slide_right_out);
				finish();
			}
		}
		return true;
	}
	
}
