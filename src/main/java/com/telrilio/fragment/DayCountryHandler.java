/*
 * Turns messages from the request thread into calls on DayCountryRankFragment, on the looper of
 * the thread that builds the handler: what -1 calls showLoadFailure, and what 1 passes the reply
 * text to handleRankList.
 */
package com.telrilio.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理程序
 */
class DayCountryHandler extends Handler {
	final DayCountryRankFragment fragment;

    DayCountryHandler(DayCountryRankFragment rankFragment) {
        super();
        this.fragment = rankFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
        	case -1: {
        		//网络获取失败
        		fragment.showLoadFailure();
        		break;
        	}
        	case 1: {
        		//获取排行数据结果
        		fragment.handleRankList(msg);
        		break;
        	}
        }
    }
}
