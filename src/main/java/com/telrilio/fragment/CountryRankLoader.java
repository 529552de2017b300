package com.telrilio.fragment;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

class CountryRankLoader implements Runnable {

	final CountryRankFragment fragment;

	CountryRankLoader(CountryRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// prepare and loop give this thread a Looper. It quits before loop, so the thread ends after
		// the request.
		Looper.prepare();
		try {
			String urlString = "http://api.training.example/course/getTrainingTop?code=YOUR_API_CODE&data="
					+ fragment.encodedParams;
			AppLogger.log(urlString+"本周全国数据获取uri", null);
			String resultString = AppUtils.httpGet(urlString);
			// A null response sends -1. An exception is only printed and sends no message.
			if(resultString!=null){
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = resultString;
				fragment.handler.sendMessage(msg);
			} else {
				fragment.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Looper.myLooper().quit();
		Looper.loop();
	}

}
