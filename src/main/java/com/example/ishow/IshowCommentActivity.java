/*
 * Lets the user write a comment and submit it off the main thread. initViews reads the stored
 * login name, wires the buttons and attaches a text watcher to the input. submitComment packs the
 * name and text into URL-encoded JSON in encodedContent, shows a dialog and starts submitRunnable.
 * handleResult dismisses the dialog, shows the reply's "msg" and closes the page.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilio.util.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class IshowCommentActivity extends BaseActivity {

	private String username;
	private Button commitButton;
	EditText commentInput;
	private Button backButton;
	ProgressDialog progressDialog;

	TextView lengthText;

	int maxLength = 280;

	int inputLength;
	String content = "";
	String encodedContent;

	Handler handler = new CommentHandler(this);
	private Runnable submitRunnable = new CommentSubmitTask(this);

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
	}

	/**
	 * Any failure, including a reply that is not JSON or lacks "msg", is caught and printed; the
	 * page then stays open with the dialog gone.
	 */
	void handleResult(Message message) {
		progressDialog.dismiss();
		String msg;
		try {
			JSONObject resultJson = new JSONObject(message.obj.toString());
			msg = resultJson.getString("msg");
			AppUtils.showToast(this, msg);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {

		SharedPreferences sharedPrefrences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Falls back to an empty string when no login name is stored, and that empty name is sent
		// as it is.
		username = sharedPrefrences.getString("user_login_name", "");

		commitButton = (Button) findViewById(R.id.btn_comment_commit);
		backButton = (Button) findViewById(R.id.btn_comment_back);
		lengthText = (TextView) findViewById(R.id.tv_comment_length);

		initProgressDialog();

		backButton.setOnClickListener(new CommentCloseListener(this));
		commitButton.setOnClickListener(new CommentSubmitListener(this));

		commentInput = (EditText) findViewById(R.id.et_comment);
		
		//设置监听器实时响应输入框文字变化
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
	}
	
	Runnable checkRunnable=new CommentCountUpdater(this);
	
	/**
	 * The JSON is encoded as a whole, so with the text "a b" the quotes become %22 and the space
	 * becomes '+'. If building or encoding throws, the error is only printed and the thread still
	 * starts.
	 */
	final void submitComment() {
		JSONObject req = new JSONObject();
		try {
			req.put("username", username);
			req.put("content", commentInput.getText().toString());
			encodedContent = URLEncoder.encode(req.toString(), "UTF-8");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog.show();
		new Thread(submitRunnable).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppUtils.needsStatusBarPadding()) {
			View contentView = View.inflate(this, R.layout.ishow_comment, null);
			contentView.setPadding(0, AppUtils.getStatusBarHeight(this),
					0, 0);
			setContentView(contentView);
		} else {
			setContentView(R.layout.ishow_comment);
		}
		initViews();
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
}
