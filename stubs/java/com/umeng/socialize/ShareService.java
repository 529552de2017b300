package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.b.b.d;
import com.umeng.socialize.bean.az;
import com.umeng.socialize.bean.q;

/**
 * Stand-in for the share service of the Umeng social share SDK (sharing to QQ / WeChat). No app is
 * contacted: the share is reported back at once as a success (status 200). lastPlatform keeps
 * the latest target, so a test can see what was shared where.
 */
public class ShareService {

	public static q lastPlatform;

	public static void share(Context context, q platform, d listener) {
		lastPlatform = platform;
		// Both callbacks fire before share returns, not after the target app answers.
		listener.a();
		listener.a(platform, 200, new az());
	}
}
