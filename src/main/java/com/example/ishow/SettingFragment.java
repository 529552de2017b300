/*
 * Builds the settings tab: onCreateView wires one shared SettingClickListener to the listed
 * entries, and each open method starts one screen. The update check crosses threads in steps:
 * checkUpdate fetches on a worker thread, uiHandler brings the reply back as message 1,
 * onVersionReply decides and asks, and startDownload hands off to DownloadThread, whose progress
 * and finish arrive as messages 3 and 4 and are read from the shared download fields. The cache
 * clear and logout act through a confirm dialog or directly on the hosting activity.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrilio.manager.SessionManager;
import com.telrilio.util.AppUtils;
import com.telrilio.view.ConfirmDialog;
import com.telrilio.view.ConfirmListener;
import com.telrilio.view.ShareDialog;
import com.telrilio.view.ShareListener;
import com.umeng.socialize.ShareService;
import com.umeng.socialize.bean.q;

import java.io.File;

import org.json.JSONObject;

/**
 * The "我的" tab: the settings entries (SettingClickListener), clearing the image caches, the
 * update check with its download (DownloadThread) and sharing the app.
 */
public class SettingFragment extends Fragment {

	/** DownloadThread falls back to its cache dir when there is no external storage. */
	static Context appContext;

	String downloadUrl;
	String downloadDir;
	int downloadProgress;
	volatile boolean updateCancelled;
	ProgressDialog updateDialog;
	ShareDialog shareHelper;

	/**
	 * 1: version reply (obj = body or null); 3: download progress; 4: download done, install.
	 */
	Handler uiHandler = new Handler() {
		// The Handler's no-argument constructor binds it to the looper of the thread that
		// constructs the fragment, so the cases below run there and can touch views.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				onVersionReply((String) msg.obj);
				break;
			case 3:
				// Message 3 carries no value; the progress is read from the downloadProgress
				// field, not from the message.
				updateDialog.setProgress(downloadProgress);
				break;
			case 4:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The package file is looked for in downloadDir under the URL's last path segment,
				// e.g. ".../v2/ishow.apk" gives "ishow.apk", so downloadDir and downloadUrl must
				// both be set before message 4 arrives.
				intent.setDataAndType(Uri.fromFile(new File(downloadDir, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1))),
						"application/vnd.android.package-archive");
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Refreshed on every view creation; the application context outlives this fragment and its
		// activity.
		appContext = getActivity().getApplicationContext();
		View rootView = inflater.inflate(R.layout.ishow_setting, null, false);
		SettingClickListener listener = new SettingClickListener(this);
		// All of these share one listener, which tells the entries apart by id; the share entry is
		// wired separately below.
		int[] ids = { R.id.btn_setting_userhome, R.id.btn_setting_modifyuser, R.id.btn_setting_coursecache,
				R.id.btn_setting_clearcache, R.id.btn_setting_comment, R.id.btn_setting_help,
				R.id.btn_setting_resetpass, R.id.btn_setting_checkupdate, R.id.btn_setting_aboutishow,
				R.id.btn_setting_exit };
		for (int id : ids) {
			rootView.findViewById(id).setOnClickListener(listener);
		}
		rootView.findViewById(R.id.btn_setting_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShare();
			}
		});
		return rootView;
	}

	private void open(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	final void openPersonalCenter() {
		open(IshowPersonalCenterActivity.class);
	}

	final void openModifyUser() {
		open(IshowModifyUserActivity.class);
	}

	final void openLocalCourses() {
		// The local-course screen gets its title through the "course_name" extra.
		startActivity(new Intent(getActivity(), IshowCourseListLocalActivity.class).putExtra("course_name", "课程缓存"));
	}

	final void openComment() {
		open(IshowCommentActivity.class);
	}

	final void openHelp() {
		open(IshowHelpActivity.class);
	}

	final void openChangePassword() {
		open(IshowChangePasswordActivity.class);
	}

	final void openAbout() {
		open(IshowAboutActivity.class);
	}

	/**
	 * On confirm deletes the files of the image caches (ImageCache, ImageLoader and
	 * IshowModifyUserActivity write them under the cache dir).
	 */
	final void showClearCacheConfirm() {
		ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setListener(new ConfirmListener() {
			@Override
			public void onConfirm() {
				// Only files directly inside each of the three cache folders go; File.delete fails
				// on a non-empty subfolder and its result is ignored.
				for (String dir : new String[] { "headicon", "rank_headicon", "banner_home" }) {
					// listFiles returns null when the folder doesn't exist yet, which the check
					// below skips.
					File[] files = new File(getActivity().getCacheDir(), dir).listFiles();
					if (files != null) {
						for (File file : files) {
							file.delete();
						}
					}
				}
				AppUtils.showToast(getActivity(), "缓存已清除");
			}
		});
		dialog.showWithText("清除缓存", "确定清除图片缓存吗?", "取消", "确定");
	}

	/**
	 * The reply is {"code":1,"version":<version code>,"url":"<update file URL>"}.
	 */
	final void checkUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request runs on its own thread; the body, or null from httpGet, is posted as
				// message 1 so onVersionReply runs on the handler's thread.
				uiHandler.obtainMessage(1, AppUtils.httpGet("http://api.example/common/getVersion")).sendToTarget();
			}
		}).start();
	}

	private void onVersionReply(String reply) {
		final String url;
		try {
			JSONObject json = new JSONObject(reply);
			// An update is offered only when code is 1 and the server's version is above the
			// installed versionCode: server 12 against installed 11 asks, 11 against 11 reports up
			// to date. getAppVersion gives 0 when it fails, so then any positive version asks.
			if (json.getInt("code") != 1 || json.getInt("version") <= AppUtils.getAppVersion(getActivity())) {
				AppUtils.showToast(getActivity(), "当前已是最新版本");
				return;
			}
			// url is final so the confirm listener below can capture it.
			url = json.getString("url");
		} catch (Exception e) {
			// null reply or no JSON
			AppUtils.showToast(getActivity(), "检查更新失败");
			return;
		}
		// Nothing downloads until the user confirms; cancelling the dialog ends the check.
		ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setListener(new ConfirmListener() {
			@Override
			public void onConfirm() {
				startDownload(url);
			}
		});
		dialog.showWithText("版本更新", "发现新版本，是否下载更新?", "取消", "下载");
	}

	private void startDownload(String url) {
		downloadUrl = url;
		// Reset before the thread starts, so a cancel from an earlier download doesn't stop this
		// one; volatile so the write from the dialog's cancel is seen by other threads at once.
		updateCancelled = false;
		updateDialog = new ProgressDialog(getActivity());
		updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		updateDialog.setMessage("正在下载新版本...");
		updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling only sets the flag; nothing here interrupts the thread.
				updateCancelled = true;
			}
		});
		updateDialog.show();
		new DownloadThread(this).start();
	}

	/**
	 * As after a password change: the login screen replaces the main screen, which a later login
	 * starts afresh.
	 */
	final void logout() {
		// clearSession only forgets the tracked activities; unlike finishAll it leaves them open.
		SessionManager.getInstance().clearSession();
		// commit writes synchronously, so the flag is stored before the login screen starts.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("user_is_login", false).commit();
		open(IshowLoginActivity.class);
		// Finishing the host activity after starting login leaves login as the only screen of the
		// two.
		getActivity().finish();
	}

	private void openShare() {
		shareHelper = new ShareDialog(getActivity());
		// Each platform click calls share with its q constant.
		shareHelper.setListener(new ShareListener() {
			@Override
			public void onQqClick() {
				share(q.QQ);
			}

			@Override
			public void onWeixinFriendClick() {
				share(q.WECHAT);
			}

			@Override
			public void onMomentsClick() {
				share(q.MOMENTS);
			}
		});
	}

	private void share(q platform) {
		// Results go to a SettingDownloadCallback made with this fragment.
		ShareService.share(getActivity(), platform, new SettingDownloadCallback(this));
	}
}
