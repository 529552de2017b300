/*
 * Signs a user in with phone and password. onCreate sets the layout and calls initPreferences,
 * which opens the default SharedPreferences and its editor before bindViews, because bindViews
 * pre-fills the phone field from the stored user_login_name. A LoginClickListener built with this
 * activity handles the login, register and forgot-password taps. loginTask (a LoginRunnable) and
 * handler (a LoginHandler) are also built with this activity, and the JSON reply is read by
 * handleLoginResult. On code 1 the result goes to static AppConfig fields and to preferences, then
 * MainActivity opens and this page finishes.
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
import android.widget.TextView;
import android.widget.Toast;

import com.telrilio.config.AppConfig;
import com.telrilio.fragment.MainActivity;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * ishow登录界面
 */
public class IshowLoginActivity extends BaseActivity {

	/**
	 * 登录按钮
	 */
	Button loginButton;

	/**
	 * 加载框对话
	 */
	ProgressDialog progressDialog;

	/**
	 * 注册控件对象
	 */
	TextView registerText;
	
	/**
	 * 忘记密码控件对象
	 */
	TextView forgetPassText;
	
	/**
	 * 登录手机号码
	 */
	EditText phoneInput;

	/**
	 * 登录密码
	 */
	EditText passwordInput;

	/**
	 * 用户名
	 */
	String username;

	/**
	 * 密码
	 */
	String password;

	/**
	 * URL 编码的登录参数
	 */
	String loginData;
	
	// 消息处理
	Handler handler = new LoginHandler(this);

	/** 后台任务 */
	Runnable loginTask = new LoginRunnable(this);
	
	/**
	 * 存储的map键值对
	 */
	private SharedPreferences preferences;
	
	/**
	 * map值的编辑对象
	 */
	private SharedPreferences.Editor preferencesEditor;
	
	/**
	 * 清除文本编辑框
	 */
	ImageView clearButton;
	
	/**
	 * @title 初始化对话框
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在登录");
	}

	
/**
 * @title 消息处理函数
 * @param msg
 */
	void handleLoginResult(Message msg) {
			progressDialog.dismiss();
			System.out.println(msg.obj.toString());
			try {		
				JSONObject json = new JSONObject(msg.obj.toString());
				// A reply without a code key gets only a generic failure toast. Unparsable JSON,
				// or a missing msg or data field, throws into the catch, which only prints the
				// stack trace.
				if(json.has("code"))//处理后台传回值为空的处理，
				{
				int code = json.getInt("code");
				String text = json.getString("msg");
				Toast.makeText(this, text, 2000).show();//显示接口返回值
				
				AppLogger.log("登陆"+code+"--"+text, null);
				switch (code) {
				case 1:
					// The username and password fields are copied to AppConfig only after the
					// server reports success.
					AppConfig.username=username;
					AppConfig.password=password;
					String data=	json.getString("data");
					AppConfig.userInfo=data;//保存后台返回的用户信息
					AppUtils.showToast(this, text);
					//存储进键值对
					preferencesEditor.putBoolean("user_is_login", true);//表示登陆了
					preferencesEditor.putString("user_islog_username", username);
					preferencesEditor.remove("user_islog_userpass");
					preferencesEditor.putString("user_userinfo", data);
					// data must itself be a JSON object with a mobile field. Otherwise the
					// exception is thrown before commit, so none of the edits above are saved and
					// no navigation happens.
					JSONObject userJson=new JSONObject(data);
					preferencesEditor.putString("user_login_name", userJson.getString("mobile"));
					// commit writes the edits synchronously before MainActivity is started.
					preferencesEditor.commit();//保存起来
					
					Intent intent = new Intent();
	                intent.setClass(this, MainActivity.class);
                    intent.putExtra("mobile", userJson.getString("mobile"));
					startActivity(intent);
					// scale_in animates MainActivity in, and 0 gives this page no exit animation.
					overridePendingTransition(R.anim.scale_in, 0);
					 finish();//登录成功后关闭登录页面
					break;
				default:
					AppUtils.showToast(this, text);
					break;
				}
				}else{
					AppUtils.showToast(this, "登陆失败");
				}
      		} catch (Exception e)
  			{
  				e.printStackTrace();
  			}
  			
		}
	
		/**
		 * @title 注册控件
		 */
		private void bindViews() {
			
			phoneInput = (EditText) findViewById(R.id.et_login_phone);//设置手机号码的存储，下次不用登录只要输入密码即可
			// The empty default leaves the field blank on first use. After a successful login it
			// holds the mobile that handleLoginResult saved.
			phoneInput.setText(preferences.getString("user_login_name", ""));//参数二是当在键值对的仓库中找不到这个名字的key时候，读取默认值
			passwordInput = (EditText) findViewById(R.id.et_login_password);
			registerText = (TextView) findViewById(R.id.btn_login_toregist);
			loginButton = (Button) findViewById(R.id.btn_ishow_login);
			forgetPassText = (TextView) findViewById(R.id.btn_login_toforgetpass);
			clearButton = (ImageView) findViewById(R.id.delete);
			phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(this));
		}
		
		/**
		 * @title 设置监听器
		 */
		private void setListeners() {
			
			LoginClickListener listener = new LoginClickListener(this, this);
			forgetPassText.setOnClickListener(listener);
			loginButton.setOnClickListener(listener);
			registerText.setOnClickListener(listener);
			clearButton.setOnClickListener(new ClearTextClickListener(this));
		}

		/**
		 * @title 初始化，
		 */
		private void initPreferences() {
			preferences = PreferenceManager.getDefaultSharedPreferences(this);//获取默认的SharedPreferences
			// The editor is kept as a field because handleLoginResult writes through it, so it
			// must exist before any login reply is handled.
			preferencesEditor = preferences.edit();//设置标记和更改map的值的键值对对象
			bindViews();
			setListeners();
			initProgressDialog();
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if(AppUtils.needsStatusBarPadding())
			{
				View view=View.inflate(this, R.layout.ishow_login, null);
				view.setPadding(0, AppUtils.getStatusBarHeight(this),  0, 0);
				setContentView(view);
			}
			else{
				setContentView(R.layout.ishow_login);
			}
			initPreferences();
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
