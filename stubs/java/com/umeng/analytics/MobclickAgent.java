package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (outside code), with the four calls the
 * app makes; they record nothing. The real SDK is served only as an AAR
 * (com.umeng.umsdk:common), which Maven does not put on a class path without an extra unpack
 * step, and it wants an app key and an init call before use and reports to the vendor's
 * servers, which the tests must not reach.
 */
public class MobclickAgent {

	/**
	 * Nothing here checks that an app key was set or that init was called first.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
