/*
 * Fetches course content on a worker thread by HTTP GET, with the fragment's requestBody appended
 * to the query, and passes the reply string to the fragment's handler as a message with what 3.
 */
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
        String result = AppUtils.httpGet((new StringBuilder("http://api.example/course/getContent?code=YOUR_API_CODE&data=")).append(recordFragment.requestBody).toString());
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = result;
        recordFragment.handler.sendMessage(msg);
        // Quitting first makes loop() return at once, so the worker thread ends here.
        Looper.myLooper().quit();
        Looper.loop();
    }

    ContentLoader(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }
}
