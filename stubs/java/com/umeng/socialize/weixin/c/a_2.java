package com.umeng.socialize.weixin.c;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the WeChat callback screen of the Umeng social share SDK (the base class of
 * wxapi.WXEntryActivity, under the name the app calls). It has no UI: it closes at once.
 */
public class a_2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent is never read, so any reply WeChat sends back is dropped rather
		// than passed to the share listener.
		finish();
	}
}
