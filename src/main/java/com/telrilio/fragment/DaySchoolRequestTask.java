/*
 * Fetches the ranking on its own thread. It appends the fragment's requestParams to the request
 * URL, calls AppUtils.httpGet, and posts the body to the fragment's handler as what 1 with the
 * text in obj, or what -1 when httpGet returns null.
 */
package com.telrilio.fragment;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

/**
 * 网络请求线程
 */
class DaySchoolRequestTask implements Runnable {
	final DaySchoolRankFragment fragment;

    DaySchoolRequestTask(DaySchoolRankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public void run() {
        Looper.prepare(); // Initialize looper
        // 获取数据
        try {
        	String url = "http://api.example/course/getTrainingTop?code=YOUR_API_CODE&data="
        			+ fragment.requestParams;
        	// 只输出请求参数，不输出带密钥的地址
        	System.out.println(fragment.requestParams);
            String resultString = AppUtils.httpGet(url);
            if (resultString != null) {
        		Message msg = Message.obtain();
        		msg.what = 1;
        		msg.obj = resultString;
        		fragment.handler.sendMessage(msg);
            } else {
                fragment.handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            // An exception sends no message, so neither handler branch runs for it.
            e.printStackTrace();
        }
        // The looper is quit before loop is entered, so loop returns at once and the thread ends.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
