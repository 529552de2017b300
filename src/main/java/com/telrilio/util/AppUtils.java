/*
 * Static helpers for toasts, input checks, system dimensions and the app version, plus plain
 * HttpURLConnection networking. Every request goes through open, which percent-encodes the URL
 * with encodeUrl and sets both timeouts, and bytes are moved by copy. The network helpers report
 * failure by their return value (null, false or "") instead of throwing, so callers must check it;
 * they block, and on Android must run off the main thread.
 */
package com.telrilio.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUtils {

	private static final String UPLOAD_URL = "http://api.example/user/upload";
	/**
	 * Ten seconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 10 * 1000;

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** True when the field holds nothing but blanks. */
	public static boolean isEmpty(EditText editText) {
		// e.g. "   " counts as empty, " 1 " doesn't.
		return editText.getText().toString().trim().length() == 0;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which counts as not connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True where BaseActivity makes the status bar translucent. */
	public static boolean needsStatusBarPadding() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static int getStatusBarHeight(Context context) {
		return systemDimen(context.getResources(), "status_bar_height");
	}

	/** The navigation bar's height, 0 where the device has none. */
	public static int getBottomMargin(Activity activity) {
		// A permanent menu key is taken to mean no on-screen navigation bar, so the margin is 0.
		if (ViewConfiguration.get(activity).hasPermanentMenuKey()) {
			return 0;
		}
		return systemDimen(activity.getResources(), "navigation_bar_height");
	}

	private static int systemDimen(Resources res, String name) {
		// getIdentifier gives 0 when the platform has no such dimen, and then 0 pixels is
		// returned.
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Any lookup failure gives 0, below any real version code.
			return 0;
		}
	}

	/**
	 * The course media folder ISHOW_VIDEO: on external storage when it is mounted, else in the
	 * cache dir.
	 */
	public static String getStorageDir(Context context) {
		String base;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = Environment.getExternalStorageDirectory().getPath();
		} else {
			base = context.getCacheDir().getAbsolutePath();
		}
		return base + "/ISHOW_VIDEO";
	}

	/**
	 * GETs url and returns the body, or null on any failure or a status other than 200.
	 */
	public static String httpGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			// Any other status, even another 2xx such as 204, yields null.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			// The body is decoded as UTF-8 whatever charset the server names.
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				// disconnect runs on every path, including the early returns.
				conn.disconnect();
			}
		}
	}

	/**
	 * Downloads url into the ISHOW_VIDEO folder and returns the local path, or null on failure.
	 * An ".mp3" is stored under its name without the extension, where the player, the lists
	 * and the delete look for it; other files keep their whole name.
	 */
	public static String getLocalPath(String url, Context context) {
		String name = url.substring(url.lastIndexOf("/") + 1);
		if (name.contains(".mp3") || name.contains(".MP3")) {
			// e.g. ".../lesson1.mp3" is stored as "lesson1"; the test matches ".mp3" anywhere but
			// only the last extension is cut, so "a.mp3.zip" becomes "a.mp3".
			name = name.substring(0, name.lastIndexOf("."));
		}
		File file = new File(getStorageDir(context), name);
		return download(url, file) ? file.getAbsolutePath() : null;
	}

	/**
	 * Downloads url into the ISHOW_VIDEO folder under its whole name and returns that name, or
	 * null on failure.
	 */
	public static String downloadFile(String url, Context context) {
		String name = url.substring(url.lastIndexOf("/") + 1);
		// Returns the bare name, not the full path as getLocalPath does.
		return download(url, new File(getStorageDir(context), name)) ? name : null;
	}

	private static boolean download(String url, File file) {
		HttpURLConnection conn = null;
		try {
			// Creates ISHOW_VIDEO first; the mkdirs result is ignored, and a failure shows up when
			// the file is opened.
			file.getParentFile().mkdirs();
			conn = open(url);
			// On a non-200 status no file is opened, so an existing file of that name is kept.
			if (conn.getResponseCode() != 200) {
				return false;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				copy(conn.getInputStream(), out);
			} finally {
				// Closed in finally so the file handle is released even when copying fails midway.
				out.close();
			}
			return true;
		} catch (Exception e) {
			// Removes the partly written file after any failure.
			file.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * POSTs the image file at path to the backend and returns its reply ({"url": ...}), or ""
	 * on failure.
	 */
	public static String uploadFile(String path) {
		HttpURLConnection conn = null;
		try {
			conn = open(UPLOAD_URL);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// The request body is the raw file bytes sent as image/jpeg, with no multipart
			// wrapping.
			conn.setRequestProperty("Content-Type", "image/jpeg");
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(path);
			try {
				copy(in, out);
			} finally {
				in.close();
				out.close();
			}
			// The status is read only after the whole body is written and the stream closed.
			if (conn.getResponseCode() != 200) {
				return "";
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url))
				.openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * Percent-encodes what a URL can't carry (blanks, quotes, braces, non-ASCII as UTF-8...).
	 * An existing %XX is left as it is, so encoded and raw query values both go through.
	 */
	static String encodeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < url.length()) {
			// Works by code point, so a character outside the BMP is encoded as one UTF-8
			// sequence, not as two halves.
			int c = url.codePointAt(i);
			// True only for a '%' followed by two hex digits inside the string: "%2F" stays, while
			// "%zz" and a trailing "%2" become "%25zz" and "%252".
			boolean escape = c == '%' && i + 2 < url.length()
					&& Character.digit(url.charAt(i + 1), 16) >= 0
					&& Character.digit(url.charAt(i + 2), 16) >= 0;
			// Kept as is: printable ASCII other than space and the listed characters. e.g. "a b"
			// becomes "a%20b" and "é" becomes its UTF-8 bytes "%C3%A9".
			if (c > ' ' && c < 0x7f && "\"<>\\^`{|}[]".indexOf(c) < 0 && (c != '%' || escape)) {
				sb.append((char) c);
			} else {
				for (byte b : new String(Character.toChars(c)).getBytes("UTF-8")) {
					// Each byte is masked to 0 to 255 so it prints as two upper-case hex digits.
					sb.append(String.format("%%%02X", b & 0xff));
				}
			}
			i += Character.charCount(c);
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Neither stream is closed here; callers close them.
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
