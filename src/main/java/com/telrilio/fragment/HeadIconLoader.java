package com.telrilio.fragment;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import com.telrilio.image.ImageCache;

class HeadIconLoader
    implements Runnable
{

    final PlayerFragment2 recordFragment;

    HeadIconLoader(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void run()
    {
        // Looper.prepare gives this worker its own looper. It quits before Looper.loop() at the end,
        // so the thread ends after the lookup.
        Looper.prepare();
        ImageCache imageCache = new ImageCache(recordFragment.activity);
        imageCache.setSubDir("/headicon/");
        Bitmap bitmap = imageCache.getBitmap(recordFragment.avatarUrl);
        if(bitmap != null)
        {
            Message msg = Message.obtain();
            // what 2 carries the cached bitmap. -2 signals that none was found.
            msg.what = 2;
            msg.obj = bitmap;
            recordFragment.handler.sendMessage(msg);
        } else
        {
            recordFragment.handler.sendEmptyMessage(-2);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
