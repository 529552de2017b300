/*
 * Robolectric tests that drive the profile editor, the personal pages, the about and help screens
 * and the feedback form against the stub server, and then check what the server saved. Server
 * calls, new users, failing endpoints and toast checks come from the helpers imported from
 * AccountTest. The editor helpers depend on one another: openEditor logs in and starts the editor
 * from the intent the app builds, row opens a sub-editor, and typeIn and pick save a value and
 * then pause and resume the editor before the next row is used. Results are read back by logging
 * in again through user and are compared with the stored preferences.
 */
package com.example.ishow;

import static com.example.ishow.AccountTest.call;
import static com.example.ishow.AccountTest.failing;
import static com.example.ishow.AccountTest.newUser;
import static com.example.ishow.AccountTest.open;
import static com.example.ishow.AccountTest.prefs;
import static com.example.ishow.AccountTest.toast;
import static com.example.ishow.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.fragment.MainActivity;
import com.telrilio.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit profile, personal centre, another user's page, about and help, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest
{
	static JSONObject user(String phone, String password) throws Exception
	{
		// Logging in again returns the server's current record of the user, so the tests read
		// saved fields from here and not from the screen.
		return call("/user/login", new JSONObject().put("username", phone).put("password", password)).getJSONObject("data");
	}

	static String text(Activity activity, int id)
	{
		// The id must belong to a TextView or one of its subclasses; any other view fails with a
		// ClassCastException.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the profile editor from the settings tab of a fresh login as the app does. */
	static ActivityController<IshowModifyUserActivity> openEditor(String phone) throws Exception
	{
		// The password matches the one every test passes to newUser.
		MainActivity main = TestUtil.loginAs(phone, "123456");
		main.findViewById(R.id.btn_setting_modifyuser).performClick();
		Intent intent = TestUtil.nextStarted(main);
		assertEquals(IshowModifyUserActivity.class.getName(), intent.getComponent().getClassName());
		// Building the editor from the intent that MainActivity started gives it the same extras
		// the app passes; setup runs it through create, start and resume.
		return Robolectric.buildActivity(IshowModifyUserActivity.class, intent).setup();
	}

	/** Taps a row of the editor and opens the sub-editor it starts. */
	static <T extends Activity> T row(ActivityController<IshowModifyUserActivity> editor, int id, Class<T> cls)
	{
		editor.get().findViewById(id).performClick();
		// The intent the editor has just started is handed to open with the expected sub-editor
		// class.
		return open(TestUtil.nextStarted(editor.get()), cls);
	}

	/** Types text into a one-line sub-editor, saves it and returns to the editor. */
	static void typeIn(ActivityController<IshowModifyUserActivity> editor, int id, Class<? extends Activity> cls, String text)
	{
		Activity sub = row(editor, id, cls);
		type(sub, R.id.et_modifyuser_basic1, text);
		sub.findViewById(R.id.btn_modifyuser_title_submit).performClick();
		// A sub-editor that saved its value finishes itself; if it is still open here, the save
		// did not happen.
		assertTrue(sub.isFinishing());
		// Pausing and resuming imitates the return from the finished sub-editor, and the row texts
		// are read only after this step.
		editor.pause().resume();
	}

	/** Taps position of a list sub-editor (sex, class) once its list is there, and returns to the editor. */
	static void pick(ActivityController<IshowModifyUserActivity> editor, int id, Class<? extends Activity> cls, int position,
			String expected)
	{
		Activity sub = row(editor, id, cls);
		ListView list = sub.findViewById(R.id.lv_modifyuser_basic2);
		// The list is filled in the background, so this polls until the adapter has more entries
		// than position. For example, position 1 needs a count of at least 2, which keeps the
		// getItem call below in range.
		assertTrue(TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position));
		// Checking the label before the tap makes a reordered list fail here instead of silently
		// saving a different value.
		assertEquals(expected, ((Map<?, ?>) list.getAdapter().getItem(position)).get("content"));
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		assertTrue(sub.isFinishing());
		editor.pause().resume();
	}

	/** Picks an image the test made from the gallery and hands back its crop, as the popup's "local" button asks. */
	static Bitmap pickHeadIcon(IshowModifyUserActivity editor) throws Exception
	{
		editor.findViewById(R.id.btn_modifyuser_changeheadicon).performClick();
		// The popup is the application's most recent popup window, and its "local" button starts
		// the gallery request.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_modifyuser_imglocal).performClick();
		Intent gallery = TestUtil.nextStarted(editor);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File photo = new File(editor.getCacheDir(), "photo.jpg");
		// A 300 by 200 solid red JPEG is written to the cache, so the gallery result points at a
		// real file that the crop step can read.
		Bitmap made = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		made.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			made.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Once the gallery result arrives, the editor starts a crop request whose data Uri names
		// the picked file.
		Intent crop = TestUtil.nextStarted(editor);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is simulated by decoding the same file and returning it as the "data" bitmap
		// extra, the shape the editor reads a crop result in.
		Bitmap cropped = BitmapFactory.decodeFile(crop.getData().getPath());
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The returned bitmap is the one the editor now shows as its head icon.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_modifyuser_headicon)).getDrawable()).getBitmap();
	}

	static void submit(IshowModifyUserActivity editor)
	{
		// Clearing earlier toasts means the check below can only pass on the toast produced by
		// this submit.
		ShadowToast.reset();
		editor.findViewById(R.id.btn_modifyuser_title_submit).performClick();
		toast("修改信息成功");
		assertTrue(editor.isFinishing());
	}

	@Test
	public void editProfileChangesEveryRowAndTheHeadIcon() throws Exception
	{
		String phone = newUser("123456");
		// The member edit gives the user a teacher, class 101 and a grade, so the class sub-editor
		// has a list to offer.
		call("/user/memberedit", new JSONObject().put("phone", phone).put("tch_id", "1").put("class_id", "101").put("grade", "初一(1)班"));
		// Clearing the static class list makes the class sub-editor load it again for this user.
		IshowModifyUser_ClassActivity.classList = null;
		ActivityController<IshowModifyUserActivity> editor = openEditor(phone);
		IshowModifyUserActivity modify = editor.get();
		assertEquals(phone, text(modify, R.id.tv_modifyuser_phone));

		typeIn(editor, R.id.btn_modifyuser_changeusername, IshowModifyUser_UsernameActivity.class, "小明 & 朋友");
		pick(editor, R.id.btn_modifyuser_changesex, IshowModifyUser_SexActivity.class, 1, "女");
		typeIn(editor, R.id.btn_modifyuser_changeemail, IshowModifyUser_EmailActivity.class, "ming+1@mail.example");
		// Position 1 is "初一(2)班", which the server later stores with class_id 102.
		pick(editor, R.id.btn_modifyuser_changeclass, IshowModifyUser_ClassActivity.class, 1, "初一(2)班");
		typeIn(editor, R.id.btn_modifyuser_changeschool, IshowModifyUser_SchoolNewActivity.class, "第三中学");
		typeIn(editor, R.id.btn_modifyuser_changesign, IshowModifyUser_SignActivity.class, "100% #努力");
		// The values include &, +, % and #, so any step that loses or escapes them changes this
		// joined line.
		assertEquals("小明 & 朋友|女|ming+1@mail.example|初一(2)班|第三中学|100% #努力",
				String.join("|", text(modify, R.id.tv_modifyuser_username), text(modify, R.id.tv_modifyuser_sex),
						text(modify, R.id.tv_modifyuser_email), text(modify, R.id.tv_modifyuser_class),
						text(modify, R.id.tv_modifyuser_school), text(modify, R.id.tv_modifyuser_sign)));

		// The named background threads must have ended, so no work is left running into the next
		// test.
		assertTrue(TestUtil.threadsEnded("com.example.ishow.ModifyUserClassLoadTask"));

		// The camera's answer to its request (2) when the user cancels; the host has no media store to start it.
		modify.onActivityResult(2, Activity.RESULT_CANCELED, null);
		assertNull("no crop of a photo never taken", shadowOf(modify).getNextStartedActivity());

		Bitmap before = ((BitmapDrawable) ((ImageView) modify.findViewById(R.id.iv_modifyuser_headicon)).getDrawable()).getBitmap();
		// A new bitmap object must be showing after the gallery and crop round trip.
		assertNotEquals(before, pickHeadIcon(modify));
		submit(modify);
		assertTrue(TestUtil.threadsEnded("com.example.ishow.ModifyUserUploadTask"));
		editor.pause().stop().destroy();

		JSONObject user = user(phone, "123456");
		// The class name and class id both follow from the pick at position 1, and the special
		// characters survive the whole round trip.
		assertEquals("小明 & 朋友|女|ming+1@mail.example|初一(2)班|102|第三中学|100% #努力",
				String.join("|", user.getString("name"), user.getString("sex"), user.getString("mail"),
						user.getString("grade"), user.getString("class_id"), user.getString("school"), user.getString("sign")));
		// The editor saves the full user record to preferences as the same JSON text the server
		// returns.
		assertEquals(user.toString(), prefs().getString("user_userinfo", ""));
		assertEquals("小明 & 朋友", prefs().getString("user_usernickname", ""));
		String img = user.getString("img");
		// The new head image is cached under headicon/ by the last path segment of its URL, so
		// ".../files/a.jpg" maps to headicon/a.jpg.
		assertTrue(new File(modify.getCacheDir(), "headicon/" + img.substring(img.lastIndexOf('/') + 1)).isFile());
		try (InputStream in = new URL(img).openStream())
		{
			// The uploaded file must begin with the JPEG start-of-image marker, bytes 0xFF and
			// 0xD8.
			assertEquals(0xff, in.read());
			assertEquals(0xd8, in.read());
		}
	}

	@Test
	public void failedHeadUploadKeepsTheImageAndUnsavedSchoolIsForgotten() throws Exception
	{
		String phone = newUser("123456");
		String head = "http://api.example/files/head2.jpg";
		call("/user/memberedit", new JSONObject().put("phone", phone).put("img", head));
		ActivityController<IshowModifyUserActivity> editor = openEditor(phone);
		// This school is typed but never submitted; the editor is destroyed right after.
		typeIn(editor, R.id.btn_modifyuser_changeschool, IshowModifyUser_SchoolNewActivity.class, "没保存的学校");
		assertEquals("没保存的学校", text(editor.get(), R.id.tv_modifyuser_school));
		editor.pause().stop().destroy();

		editor = openEditor(phone);
		IshowModifyUserActivity modify = editor.get();
		// A fresh editor shows an empty school, which proves the unsubmitted value was not kept
		// anywhere.
		assertEquals("", text(modify, R.id.tv_modifyuser_school));
		pickHeadIcon(modify);
		// Only the upload endpoint fails while the resource is open; submit still expects the
		// success toast and the editor to finish.
		try (AutoCloseable fail = failing("/user/upload"))
		{
			submit(modify);
		}
		// After the failed upload the server still holds the head image set at the start.
		assertEquals(head, user(phone, "123456").getString("img"));
	}

	@Test
	public void savingANewUsersProfileOpensMainScreen() throws Exception
	{
		String phone = newUser("123456");
		// This flag sends the editor down the path for a user who has just registered.
		AppConfig.fromRegister = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IshowModifyUserActivity.class)
				.putExtra("username", "新名字").putExtra("phone", phone);
		IshowModifyUserActivity modify = Robolectric.buildActivity(IshowModifyUserActivity.class, intent).setup().get();
		submit(modify);
		Intent main = TestUtil.nextStarted(modify);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen receives the user's phone under "mobile".
		assertEquals(phone, main.getStringExtra("mobile"));
		// Saving the profile clears the flag, so it applies to only one save.
		assertFalse(AppConfig.fromRegister);
		// The name comes only from the "username" extra, because no field was edited.
		assertEquals("新名字", user(phone, "123456").getString("name"));
	}

	/** A new user with 3725 s of practice today; returns its phone and id. */
	static String[] practisedUser() throws Exception
	{
		String phone = newUser("123456");
		String id = user(phone, "123456").getString("id");
		call("/user/memberedit", new JSONObject().put("phone", phone).put("school", "第九中学").put("sign", "天天练")
				.put("img", "http://api.example/files/head2.jpg"));
		// A single record of 3725 seconds, which is 1 h 2 min 5 s, stamped now, counts toward
		// today, this week and the total alike.
		call("/common/setTraining", new JSONObject().put("userid", id).put("timelong", 3725)
				.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return new String[] { phone, id };
	}

	/** The profile, rank and times of the personal page layouts, as one line. */
	static String page(Activity page)
	{
		// The thirteen view texts are joined with a '|' after each one, including the last.
		StringBuilder out = new StringBuilder();
		for (int id : new int[] { R.id.tv_personalcenter_username, R.id.tv_personalcenter_school, R.id.tv_personalcenter_sign,
				R.id.tv_personalcenter_rank, R.id.tv_personalcenter_timeall_hour, R.id.tv_personalcenter_timeall_minute,
				R.id.tv_personalcenter_timeall_second, R.id.tv_personalcenter_timeday_hour, R.id.tv_personalcenter_timeday_minute,
				R.id.tv_personalcenter_timeday_second, R.id.tv_personalcenter_timeweek_hour,
				R.id.tv_personalcenter_timeweek_minute, R.id.tv_personalcenter_timeweek_second })
		{
			out.append(text(page, id)).append('|');
		}
		return out.toString();
	}

	static String expected(String[] user) throws Exception
	{
		// The rank is taken from the server at the time of the check, because other users' records
		// can move it.
		String rank = call("/course/getNiurenbangg", new JSONObject().put("userid", user[1])).getString("paiming");
		// The name is "用户" followed by the phone from index 7 on. All three time groups read
		// 01|02|05, because the only record is today's 3725 seconds.
		return "用户" + user[0].substring(7) + "|第九中学|天天练|第" + rank + "名|01|02|05|01|02|05|01|02|05|";
	}

	@Test
	public void personalCentreShowsOwnProfileRankAndTimes() throws Exception
	{
		String[] user = practisedUser();
		MainActivity main = TestUtil.loginAs(user[0], "123456");
		main.findViewById(R.id.btn_setting_userhome).performClick();
		IshowPersonalCenterActivity centre = open(TestUtil.nextStarted(main), IshowPersonalCenterActivity.class);
		// The weekly seconds field is the last one filled, so the page is complete once it reads
		// "05".
		assertTrue(TestUtil.waitFor(() -> "05".equals(text(centre, R.id.tv_personalcenter_timeweek_second))));
		assertEquals(expected(user), page(centre));
		assertTrue(TestUtil.threadsEnded("com.example.ishow.PersonalCenterRankTask"));
		assertTrue(TestUtil.threadsEnded("com.example.ishow.PersonalCenterHeadIconTask"));
	}

	@Test
	public void anotherUsersPageShowsTheirProfileAndTimesAndSurvivesAFailedRequest() throws Exception
	{
		String[] user = practisedUser();
		// The page for another user needs only the "userid" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IshowPersonalBigActivity.class).putExtra("userid", user[1]);
		IshowPersonalBigActivity big = Robolectric.buildActivity(IshowPersonalBigActivity.class, intent).setup().get();
		assertTrue(TestUtil.waitFor(() -> "05".equals(text(big, R.id.tv_personalcenter_timeweek_second))));
		assertEquals(expected(user), page(big));
		assertTrue(TestUtil.threadsEnded("com.example.ishow.PersonalBigRankTask"));
		assertTrue(TestUtil.threadsEnded("com.example.ishow.PersonalBigHeadIconTask"));

		try (AutoCloseable fail = failing("/course/getNiurenbangg"))
		{
			// A second page opens while the rank request fails.
			Robolectric.buildActivity(IshowPersonalBigActivity.class, intent).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			// The loading dialog must close even when the request fails.
			assertTrue(TestUtil.waitFor(() -> !loading.isShowing()));
		}
	}

	@Test
	public void aboutAndHelpShowTheirArticles() throws Exception
	{
		// The about and help articles come from the stub server, so it must be running before main
		// is launched.
		StubServer.ensureStarted();
		MainActivity main = TestUtil.launchMain();
		main.findViewById(R.id.btn_setting_aboutishow).performClick();
		IshowAboutActivity about = open(TestUtil.nextStarted(main), IshowAboutActivity.class);
		// Article 43 is the about text; the screen shows it with its HTML converted, so the
		// comparison strips tags the same way.
		String article = call("/common/getContentn", new JSONObject().put("id", "43")).getString("content");
		assertTrue(TestUtil.waitFor(() -> text(about, R.id.tv_about_ishowcontent).equals(Html.fromHtml(article).toString())));
		assertTrue(TestUtil.threadsEnded("com.example.ishow.AboutContentLoadTask"));

		main.findViewById(R.id.btn_setting_help).performClick();
		IshowHelpActivity help = open(TestUtil.nextStarted(main), IshowHelpActivity.class);
		WebView web = help.findViewById(R.id.webview_help);
		// The help page is loaded as data into the WebView, and the check polls until such a load
		// has happened.
		assertTrue(TestUtil.waitFor(() -> shadowOf(web).getLastLoadData() != null));
		// Article 42 is the help page, passed to the WebView as data without conversion.
		assertEquals(call("/common/getContentn", new JSONObject().put("id", "42")).getString("content"),
				shadowOf(web).getLastLoadData().data);
		assertTrue(TestUtil.threadsEnded("com.example.ishow.HelpContentRequest"));
		assertFalse("the page's own touch handling (scroll, taps) gets the event",
				help.onTouch(web, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0)));
		// A drag from x 20 to x 300 at height 300 is a right swipe that starts near the left edge.
		TestUtil.drag(help, 20, 300, 300);
		assertTrue("a right swipe from the left edge still closes the page", help.isFinishing());
	}

	@Test
	public void feedbackCountsDownFrom280AndIsStored() throws Exception
	{
		String phone = newUser("123456");
		MainActivity main = TestUtil.loginAs(phone, "123456");
		main.findViewById(R.id.btn_setting_comment).performClick();
		IshowCommentActivity comment = open(TestUtil.nextStarted(main), IshowCommentActivity.class);
		comment.findViewById(R.id.btn_comment_commit).performClick();
		// Submitting an empty form shows a prompt and sends nothing.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		// Typing 300 characters tests the 280-character limit.
		type(comment, R.id.et_comment, "x".repeat(300));
		TestUtil.idle();
		// The input keeps only the first 280 characters, and the counter reads 0.
		assertEquals(280, comment.commentInput.length());
		assertEquals("您还可以输入0个字", text(comment, R.id.tv_comment_length));
		// Putting the phone in the content makes the stored entry unique to this test run.
		String content = "很好用 & 100% #" + phone;
		type(comment, R.id.et_comment, content);
		TestUtil.idle();
		// The counter is 280 minus the length; for example, a 30-character text leaves 250.
		assertEquals("您还可以输入" + (280 - content.length()) + "个字", text(comment, R.id.tv_comment_length));

		comment.findViewById(R.id.btn_comment_commit).performClick();
		toast("提交成功，感谢您的反馈");
		assertTrue(comment.isFinishing());
		assertTrue(TestUtil.threadsEnded("com.example.ishow.CommentSubmitTask"));
		// The stub server's state lists every stored feedback entry.
		JSONArray stored = new JSONObject(AppUtils.httpGet("http://api.example/stub/state")).getJSONArray("feedback");
		boolean found = false;
		for (int i = 0; i < stored.length(); i++)
		{
			JSONObject f = stored.getJSONObject(i);
			// An entry counts only if both the username and the content match.
			found |= phone.equals(f.getString("username")) && content.equals(f.getString("content"));
		}
		assertTrue(found);
	}
}
