/*
 * Robolectric tests that drive the login, registration, forgotten-password and change-password
 * screens against StubServer, checking toasts, started intents, saved preferences and finished
 * threads. Static helpers register users through the server API, read SMS codes from its outbox
 * file, and swap the JVM-wide ProxySelector. The @Before/@After pair records every URI the
 * selector is asked about, so passwordsWentOverTls can check the scheme of each request that
 * carries a password. failing() installs its own selector over the recording one and must be
 * closed to put the recording one back.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.telrilio.fragment.MainActivity;
import com.telrilio.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgotten password, change password (stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest
{
	/** Holds every character a raw query would break on. */
	static final String ODD = "p&w+d%41 #1";

	/** GETs a path of the stand-in server with URL-encoded data and returns its JSON reply. */
	static JSONObject call(String path, JSONObject data) throws Exception
	{
		// The JSON travels as one URL-encoded query parameter, so the characters in ODD arrive
		// intact.
		return new JSONObject(AppUtils.httpGet("http://api.example" + path + "?data=" + URLEncoder.encode(data.toString(), "UTF-8")));
	}

	/** The last SMS code the stand-in sent to phone. */
	static String smsCode(String phone) throws IOException
	{
		// Later lines overwrite earlier ones, so the newest code for the phone wins; the result is
		// null if none was sent.
		String code = null;
		for (String line : Files.readAllLines(new File(StubServer.BASEDIR, "stubs/outbox/sms.txt").toPath()))
		{
			if (line.startsWith(phone + " "))
			{
				// Lines read "phone code"; the code is everything after that first space.
				code = line.substring(phone.length() + 1);
			}
		}
		return code;
	}

	static String newPhone()
	{
		// "17" plus a 9-digit number from 100000000..999999999 gives 11 digits. The random value
		// keeps runs from reusing a phone.
		return "17" + (100000000 + ThreadLocalRandom.current().nextInt(900000000));
	}

	/** Registers a user of the test's own on the server and returns its phone. */
	static String newUser(String password) throws Exception
	{
		StubServer.ensureStarted();
		String phone = newPhone();
		// The code request must come first, so that smsCode finds a code in the outbox.
		call("/user/getCode", new JSONObject().put("phone", phone));
		// A result code of 1 means success. The name uses the phone's last four digits
		// (substring(7) of 11 characters).
		assertEquals(1, call("/user/register", new JSONObject().put("phone", phone).put("username", "用户" + phone.substring(7))
				.put("password", password).put("code", smsCode(phone))).getInt("code"));
		return phone;
	}

	static int loginCode(String phone, String password) throws Exception
	{
		return call("/user/login", new JSONObject().put("username", phone).put("password", password)).getInt("code");
	}

	/** Until closed, requests whose URL holds part lose their connection (through a proxy that hangs up). */
	static AutoCloseable failing(String part) throws IOException
	{
		// Port 0 binds any free loopback port.
		ServerSocket dropper = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			try
			{
				while (true)
				{
					// Each connection is closed as soon as it is accepted. The loop ends when
					// closing dropper makes accept() throw.
					dropper.accept().close();
				}
			}
			catch (IOException closed)
			{
			}
		});
		// A daemon thread cannot keep the JVM alive if the socket is left open.
		accept.setDaemon(true);
		accept.start();
		ProxySelector old = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector()
		{
			@Override
			public List<Proxy> select(URI uri)
			{
				// The match is on the whole URI string, so a path such as "/user/register" affects
				// only that endpoint. Every other URI goes to the previous selector, which still
				// records it.
				return uri.toString().contains(part) ? List.of(new Proxy(Proxy.Type.HTTP, dropper.getLocalSocketAddress()))
						: old.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e)
			{
			}
		});
		// The old selector is restored before the socket closes, so no new request is routed to a
		// closed port.
		return () -> {
			ProxySelector.setDefault(old);
			dropper.close();
		};
	}

	static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void toast(String text)
	{
		// Waits, because the toast follows a background request. On failure the message shows the
		// toast that was shown instead.
		assertTrue("toast " + text + ", was " + ShadowToast.getTextOfLatestToast(),
				TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	static <T extends Activity> T open(Intent intent, Class<T> cls)
	{
		// Checks that the intent targets the expected class before building that activity from it.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The URLs of the test's requests (the ProxySelector is asked about each connection). */
	final List<URI> requested = new CopyOnWriteArrayList<>();

	/**
	 * The selector to delegate to while recording and to restore after each test.
	 */
	ProxySelector before;

	@Before
	public void recordRequests()
	{
		before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector()
		{
			@Override
			public List<Proxy> select(URI uri)
			{
				// A copy-on-write list, because connections may be opened off the test thread.
				requested.add(uri);
				return before.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e)
			{
			}
		});
	}

	@After
	public void stopRecording()
	{
		ProxySelector.setDefault(before);
	}

	/** Passwords were sent, each over https. */
	void passwordsWentOverTls()
	{
		// At least one password-bearing URI must have been seen, so the loop below cannot pass
		// with nothing to check.
		assertTrue(requested.stream().anyMatch(uri -> uri.toString().contains("password")));
		for (URI uri : requested)
		{
			// The failure message names the offending URI.
			assertFalse(uri.toString(), uri.toString().contains("password") && !"https".equals(uri.getScheme()));
		}
	}

	@Test
	public void logInOpensMainScreenAndSavesTheUser() throws Exception
	{
		String phone = newUser(ODD);
		// Drops newUser's requests, so only the screen's own requests are checked.
		requested.clear();
		TestUtil.resetDaos();
		IshowLoginActivity login = Robolectric.buildActivity(IshowLoginActivity.class).setup().get();
		login.findViewById(R.id.btn_ishow_login).performClick();
		// The empty-field check is immediate, so a plain assert suffices here; toast() is not
		// needed.
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

		type(login, R.id.et_login_phone, "13900000000");
		login.findViewById(R.id.delete).performClick();
		// The delete button clears the phone field.
		assertEquals("", login.phoneInput.getText().toString());

		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_password, "wrong");
		login.findViewById(R.id.btn_ishow_login).performClick();
		toast("用户名或密码错误");
		// A rejected login must close the progress dialog.
		assertFalse(login.progressDialog.isShowing());

		type(login, R.id.et_login_password, ODD);
		login.findViewById(R.id.btn_ishow_login).performClick();
		Intent main = TestUtil.nextStarted(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(phone, main.getStringExtra("mobile"));
		assertTrue(login.isFinishing());
		assertTrue(prefs().getBoolean("user_is_login", false));
		assertEquals(phone, prefs().getString("user_login_name", ""));
		JSONObject user = new JSONObject(prefs().getString("user_userinfo", ""));
		// The saved user JSON carries its id under both "id" and "userid".
		assertEquals(user.getString("id"), user.getString("userid"));
		assertTrue(TestUtil.threadsEnded(LoginRunnable.class.getName()));
		// The password must not be stored as any preference value.
		assertFalse(prefs().getAll().containsValue(ODD));
		passwordsWentOverTls();
	}

	@Test
	public void registerWithTheSmsCodeLogsInToMainScreen() throws Exception
	{
		StubServer.ensureStarted();
		IshowLoginActivity login = Robolectric.buildActivity(IshowLoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_toregist).performClick();
		IshowRegistActivity regist = open(TestUtil.nextStarted(login), IshowRegistActivity.class);
		String phone = newPhone();
		type(regist, R.id.et_regist_phone, phone);
		Button getCode = regist.findViewById(R.id.btn_regist_getcode);
		getCode.performClick();
		toast("验证码已发送");
		assertTrue(TestUtil.threadsEnded(RegistSendCodeTask.class.getName()));
		// The resend countdown starts at 120 seconds, and one second of main-looper time lowers it
		// to 119.
		assertEquals("120秒后重新发送", getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("119秒后重新发送", getCode.getText().toString());

		type(regist, R.id.et_regist_username, "新同学");
		type(regist, R.id.et_regist_password, ODD);
		// "0" is not the code that was sent, so registration must be refused.
		type(regist, R.id.et_regist_code, "0");
		regist.findViewById(R.id.btn_ishow_regist).performClick();
		toast("验证码错误");
		assertFalse(regist.progressDialog.isShowing());

		type(regist, R.id.et_regist_code, smsCode(phone));
		regist.findViewById(R.id.btn_ishow_regist).performClick();
		Intent main = TestUtil.nextStarted(regist);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(phone, main.getStringExtra("mobile"));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("user_is_login", false));
		assertEquals("新同学", new JSONObject(prefs().getString("user_userinfo", "")).getString("name"));
		assertTrue(TestUtil.threadsEnded(RegistLoginTask.class.getName()));
		assertFalse(prefs().getAll().containsValue(ODD));
		passwordsWentOverTls();
	}

	@Test
	public void registerRequestFailuresCloseTheDialog() throws Exception
	{
		StubServer.ensureStarted();
		IshowRegistActivity regist = Robolectric.buildActivity(IshowRegistActivity.class).setup().get();
		String phone = newPhone();
		// The code is requested through the API, so the screen's send-code button is not needed.
		call("/user/getCode", new JSONObject().put("phone", phone));
		type(regist, R.id.et_regist_phone, phone);
		type(regist, R.id.et_regist_username, "新同学");
		type(regist, R.id.et_regist_password, "123456");
		type(regist, R.id.et_regist_code, smsCode(phone));
		// Each request of the register flow is dropped in turn, and each failure must show the
		// failure toast and close the dialog.
		for (String path : new String[] { "/user/register", "/user/login" })
		{
			ShadowToast.reset();
			try (AutoCloseable fail = failing(path))
			{
				regist.findViewById(R.id.btn_ishow_regist).performClick();
				toast("注册失败");
			}
			assertFalse(regist.progressDialog.isShowing());
		}
		regist.progressDialog.show();
		// A reply of "{}" delivered as message 2 must likewise end in the failure toast with the
		// dialog closed.
		regist.handler.obtainMessage(2, "{}").sendToTarget();
		TestUtil.idle();
		assertFalse(regist.progressDialog.isShowing());
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		// The account exists anyway, because the second round let /user/register through.
		assertEquals(1, loginCode(phone, "123456"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception
	{
		String phone = newUser("123456");
		requested.clear();
		IshowLoginActivity login = Robolectric.buildActivity(IshowLoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_toforgetpass).performClick();
		IshowForgetPassActivity forget = open(TestUtil.nextStarted(login), IshowForgetPassActivity.class);
		type(forget, R.id.et_forgetpass_phone_new, phone);
		forget.findViewById(R.id.btn_forgetpass_getcode_new).performClick();
		toast("验证码已发送");
		assertTrue(TestUtil.threadsEnded(ForgetPassCodeRequest.class.getName()));
		type(forget, R.id.et_forgetpass_code_new, smsCode(phone));
		forget.findViewById(R.id.btn_ishow_forgetpass_new).performClick();
		IshowForgetPass_ResetActivity reset = open(TestUtil.nextStarted(forget), IshowForgetPass_ResetActivity.class);

		type(reset, R.id.et_forgetpass_pass1, ODD);
		// Passwords that differ are refused before any request is made.
		type(reset, R.id.et_forgetpass_pass2, ODD + "2");
		reset.findViewById(R.id.btn_forgetpass_submit).performClick();
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

		type(reset, R.id.et_forgetpass_pass2, ODD);
		reset.findViewById(R.id.btn_forgetpass_submit).performClick();
		assertEquals(IshowLoginActivity.class.getName(), TestUtil.nextStarted(reset).getComponent().getClassName());
		assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(forget.isFinishing() && reset.isFinishing());
		assertTrue(TestUtil.threadsEnded(ResetPassRequest.class.getName()));
		passwordsWentOverTls();
		// Logging in with the new password proves the reset took effect.
		TestUtil.loginAs(phone, ODD);
	}

	@Test
	public void changePasswordFromSettingsLogsOut() throws Exception
	{
		String phone = newUser("old pass");
		requested.clear();
		MainActivity main = TestUtil.loginAs(phone, "old pass");
		main.findViewById(R.id.btn_setting_resetpass).performClick();
		IshowChangePasswordActivity change = open(TestUtil.nextStarted(main), IshowChangePasswordActivity.class);
		type(change, R.id.et_resetpass_old, "old pass");
		type(change, R.id.et_resetpass_new1, ODD);
		type(change, R.id.et_resetpass_new2, ODD);
		change.findViewById(R.id.btn_ishow_resetpass).performClick();
		assertEquals(IshowLoginActivity.class.getName(), TestUtil.nextStarted(change).getComponent().getClassName());
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());
		// Changing the password logs the user out.
		assertFalse(prefs().getBoolean("user_is_login", true));
		assertTrue(TestUtil.threadsEnded(ChangePasswordRequest.class.getName()));
		passwordsWentOverTls();
		// The old password is now refused (0), and the new one is accepted (1).
		assertEquals(0, loginCode(phone, "old pass"));
		assertEquals(1, loginCode(phone, ODD));
	}
}
