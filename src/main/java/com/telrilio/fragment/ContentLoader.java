package com.telrilio.fragment;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

class ContentLoader
    implements Runnable
{

    final PlayerFragment2 recordFragment;

    @Override
    public void run()
    {
        Looper.prepare();
        // requestBody is appended to the query string exactly as stored. This call blocks this
        // worker thread.
        String result = AppUtils.httpGet((new StringBuilder("http://api.example/course/getContent?code=YOUR_API_CODE&data=")).append(recordFragment.requestBody).toString());
        Message msgx = Message.obtain();
        // what 3 carries the raw response text, which may be null.
        msgx.what = 3;
        msgx.obj = result;
        recordFragment.handler.sendMessage(msgx);
        Looper.myLooper().quit();
        Looper.loop();
    }

    ContentLoader(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }
}
