/*
 * Registration screen: the user enters a nickname, phone, password and verification code, and
 * background runnables send the requests whose replies reach the handler as messages.
 * handleCodeResponse reports the code request. handleRegistResponse, on success, starts the login
 * runnable on a new thread. handleLoginMessage stores the returned user data in AppConfig and
 * preferences, then opens MainActivity. One progress dialog stays up across both the register and
 * login steps, and updateCountdown drives a per-second label on the code button from the countdown
 * field.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrilio.config.AppConfig;
import com.telrilio.fragment.MainActivity;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.util.LogTag;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowRegistActivity extends BaseActivity {
	  
	private SharedPreferences.Editor editor;
	String username;
	String password;
	String nickname;
	String code;


	
	
	EditText nicknameInput;
	EditText phoneInput;
	EditText passwordInput;
	EditText codeInput;
	Button getCodeButton;
	ImageView backButton;
	ProgressDialog progressDialog;
	/**
	 * Seconds left before the code button is enabled again; initState sets it to 120, and it ends
	 * at -1 after the call that handles zero.
	 */
	int countdown;
	
	private Runnable loginRunnable = new RegistLoginTask(this);
	

	Handler handler =new RegistHandler(this);

	Runnable submitRunnable=new RegistSubmitTask(this);
	
	
	Runnable sendCodeRunnable=new RegistSendCodeTask(this);
	
	
	Runnable countdownRunnable=new RegistCompleteNotifier(this);



	
	/**
	 * Setting countdown to 0 makes the next updateCountdown call enable the code button instead of
	 * scheduling another tick.
	 */
	final void onGetCodeFailed(){
		progressDialog.dismiss();
		countdown=0;
		 AppUtils.showToast(IshowRegistActivity.this, "获取验证码失败");
	
	}

	
	/**
	 * Dismisses the dialog first so it closes whatever the reply is; only code 1 acts, and any
	 * parse error is printed and otherwise ignored.
	 */
	void handleLoginMessage(Message msg){
		progressDialog.dismiss();
		try{
			JSONObject result=new JSONObject(msg.obj.toString());
			if(result.has("code")){
				int code=result.getInt("code");
				switch (code) {
				case 1:
					AppConfig.username=username;
					AppConfig.password=password;
					String userData=result.getString("data");
					AppConfig.userInfo=userData;
					AppUtils.showToast(this, "注册成功");
					editor.putBoolean("user_is_login", true);
					editor.putString("user_islog_username", username);
					// The password key is removed rather than saved, so only the login flag,
					// username, user data and mobile persist.
					editor.remove("user_islog_userpass");
					editor.putString("user_userinfo", userData);
					JSONObject userObject=new JSONObject(userData);
					// The user data must be a JSON object with mobile and name fields; a missing
					// mobile throws before commit, so the editor changes are not saved and the
					// screen stays open even though AppConfig was already updated.
					String name=userObject.getString("mobile");
					editor.putString("user_login_name", name);
					editor.commit();
					Intent intent = new Intent();
					intent.setClass(IshowRegistActivity.this, MainActivity.class);
					intent.putExtra("mobile", name);
					intent.putExtra("user_name", userObject.getString("name"));
					startActivity(intent);
					finish();
					break;

				default:
					break;
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}	
	}

	
	/**
	 * Each call with a nonzero count shows the seconds left and posts countdownRunnable one second
	 * later; starting from 2, successive calls show 2 and then 1, and the call at 0 re-enables the
	 * button with its original text.
	 */
	final void updateCountdown(){
		if(countdown==0){
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
		}else{
			
			handler.postDelayed(countdownRunnable, 1000);
			getCodeButton.setText(countdown+"秒后重新发送");
		}
		countdown--;
	}
	/**
	 * Code 1 leaves the progress dialog showing because the login thread continues under it; any
	 * other code, or a parse failure, dismisses it and shows a toast.
	 */
	final void handleRegistResponse(Message msg){
		try{
			JSONObject result=new JSONObject(msg.obj.toString());
			int code=result.getInt("code");
			String message=result.getString("msg");
			switch (code) {
			case 1:
				AppConfig.codeSent=true;
				Thread loginThread=new Thread(loginRunnable);
				loginThread.start();
				break;

			default:
				progressDialog.dismiss();
				 AppUtils.showToast(this, message);
				
				break;
			}
			
			
		}catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
			AppUtils.showToast(this, "注册失败");
		}
	}
	
	/**
	 * The dialog cannot be cancelled, so the user can't back out while a request runs; every reply
	 * path has to dismiss it.
	 */
	private void initProgressDialog(){
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("正在注册...");
		progressDialog.setCancelable(false);
	}
	
	
	
	/**
	 * Both branches show the server's msg text, so the code is only read and logged here; a
	 * missing code or msg key raises JSONException, which is printed after the dialog has already
	 * been closed.
	 */
	final void handleCodeResponse(Message msg){
		progressDialog.dismiss();
		try {
			JSONObject result=new JSONObject(msg.obj.toString());
			int code=result.getInt("code");
			String message=result.getString("msg");
			AppLogger.log(message,LogTag.TAG);
			switch (code) {
			case 200:
				AppUtils.showToast(this,message);
				break;
			default:
				AppUtils.showToast(this, message);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run after setContentView, because every view is looked up in the inflated layout; it
	 * also assigns registButton, which bindListeners needs.
	 */
	private void initViews(){
		nicknameInput=(EditText)findViewById(R.id.et_regist_username);
		phoneInput=(EditText)findViewById(R.id.et_regist_phone);
		passwordInput=(EditText)findViewById(R.id.et_regist_password);
		codeInput=(EditText)findViewById(R.id.et_regist_code);
		registButton =(Button)findViewById(R.id.btn_ishow_regist);
		getCodeButton=(Button)findViewById(R.id.btn_regist_getcode);
		backButton=(ImageView)findViewById(R.id.back_register);
		backButton.setOnClickListener(new RegistCloseListener(this));
	}
	private void bindListeners(){
		// One listener instance is shared by the register button and the get-code button.
		RegistClickListener listener=new RegistClickListener(this,this);
		registButton.setOnClickListener(listener);
		getCodeButton.setOnClickListener(listener);
	}
	
	/**
	 * The order matters: views must exist before listeners are bound to them; the preferences
	 * editor is used only once a login reply arrives.
	 */
	private void initState(){
		
		countdown=120;
		initViews();
		bindListeners();
		initProgressDialog();
		editor=PreferenceManager.getDefaultSharedPreferences(this).edit();
	}
	
	private Button registButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When padding is needed, the layout is inflated by hand so that its top can be padded by
		// the status bar height before it is set.
		if(AppUtils.needsStatusBarPadding()){
			 View view = View.inflate(this, R.layout.ishow_regist_new, null);
			 view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			 setContentView(view);
			}else{
				setContentView(R.layout.ishow_regist_new);
					
			}
		initState();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		// The analytics session is opened here and closed in onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
