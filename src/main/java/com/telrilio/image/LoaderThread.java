/*
 * Background worker that drains ImageLoader's queue. It takes the oldest task, downloads it by
 * GET, and decodes and scales it to the loader's width and height. It then posts the task to the
 * handler, caches it through a soft reference and saves it to the cache directory. When the queue
 * is empty it waits on its own monitor, which loadBitmap notifies after adding a task.
 */
package com.telrilio.image;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 异步下载图片
 * 
 */
class LoaderThread extends Thread {
	final ImageLoader loader;

	LoaderThread(ImageLoader imageLoader) {
		loader = imageLoader;
	}

	@Override
	public void run() {
		while (loader.running) {
			while (loader.queue.size() > 0 && loader.running) {
				try {
					// 取出需要下载的图片任务
					ImageTask task;
					synchronized (this) {
						task = (ImageTask) loader.queue.remove(0);
					}
					// 根据图片URL请求
					byte[] data = loader.http.requestBytes(task.url, null, 1);//得到图片内容的byte流
					Bitmap bitmap = null;
					if (data != null) {
						// 处理图片
						bitmap = loader.bitmapUtil.decodeBytes(data);
						if(bitmap!=null){
							if(loader.height==0){
								task.bitmap = loader.bitmapUtil.scaleToWidth(bitmap, loader.width);
							}
							else{
								task.bitmap = loader.bitmapUtil.scaleTo(bitmap, loader.width, loader.height);
							}
						}
						// 由于该方法是在子线程里的，要更新界面只有借用handler来进行
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = task;
						loader.handler.sendMessage(msg);
						// 添加到缓存
						loader.cache.put(task.url, new SoftReference(task.bitmap));
					}
					// 保存到本地
					String cachePath = loader.activity.getCacheDir().getAbsolutePath();
					String filename = cachePath + loader.cacheSubDir + task.url.substring(task.url.lastIndexOf('/') + 1);
					if(task.bitmap!=null){
						loader.bitmapUtil.saveBitmap(task.bitmap, filename);
					}
					// The unscaled bitmap is recycled only when scaling produced a separate
					// object; otherwise it is the bitmap just handed to the callback.
					if(bitmap!=null && bitmap!=task.bitmap){
						bitmap.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (loader.running == false)
				break;
			//如果执行到这里,说明队列中没有需要下载的图片了，已经下载完毕，则在里面等待
			// The queue is checked again under the lock that loadBitmap adds and notifies under, so
			// a task added since the check above is not missed.
			synchronized (this) {
				try {
					if (loader.queue.isEmpty())
						this.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
