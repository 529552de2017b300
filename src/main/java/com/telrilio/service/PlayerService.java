/*
 * A started-only service: onCreate stores the instance in AppContext, and onBind returns null, so
 * binding to it yields no binder.
 */
package com.telrilio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telrilio.global.AppContext;

/**
 * Started by IshowPlayerActivity. It registers itself in AppContext, so HomeFragment can stop it
 * when the main screen is destroyed.
 */
public class PlayerService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.getInstance().setPlayerService(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
