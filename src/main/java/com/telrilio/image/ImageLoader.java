package com.telrilio.image;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
	Activity activity;
	HashMap cache;
	String cacheSubDir;
	int width,height;
	/**
	 * Shared with LoaderThread, which removes tasks from index 0; both change it only under the
	 * lock on loaderThread.
	 */
	ArrayList queue;//在队列里的Task，都是要去下载图片的。取出之后，就会从队列移除
	Handler handler;//更新界面使用，由LoaderThread发过来要去更新图片。
	boolean running;//控制图片下载线程
	HttpUtil http;//负责http请求工具
	BitmapUtil bitmapUtil;//Bitmap工具类
	private Thread loaderThread;//图片下载线程
	
	public ImageLoader(Activity activity) {
		cache = new HashMap();
		this.activity = activity;
		handler = new ImageHandler(this);
		queue = new ArrayList();
		running = true;
		http = new HttpUtil();
		bitmapUtil = new BitmapUtil();
		loaderThread = new LoaderThread(this);
		loaderThread.start();
	}

	/**获取Bitmap
	 * @param url
	 * @param callback
	 * @return
	 */
	public Bitmap loadBitmap(String url,ImageCallback callback){
		// Lookup order: memory cache, then the file cache, then a queued download.
		Bitmap bitmap = null;
		if(cache.containsKey(url)){
			SoftReference ref = (SoftReference)cache.get(url);
			bitmap = (Bitmap)ref.get();
			if(bitmap != null)return bitmap;
			cache.remove(url);
		}
		String cachePath = activity.getCacheDir().getAbsolutePath();
		// Cache dir + cacheSubDir + last URL segment, such as ".../cache" + "/img/" + "a.jpg".
		// cacheSubDir needs both separators, and if it is never set the text "null" becomes part
		// of the path.
		String filename = cachePath+cacheSubDir+url.substring(url.lastIndexOf('/')+1);
		bitmap = bitmapUtil.decodeFile(filename);
		if(bitmap != null)return bitmap;
		ImageTask task = new ImageTask(this);
		task.url = url;
		task.callback = callback;
		//由于图片加载需要时间，所以就用一张默认替代
		try {
			AssetManager am = activity.getResources().getAssets();
			Bitmap placeholder = BitmapFactory.decodeStream(am.open("banner_default.jpg"));
			Bitmap scaled;
			// height 0 means scale to width and keep the aspect ratio; width must be set first.
			if(height == 0){
				scaled = bitmapUtil.scaleToWidth(placeholder,width);
			}
			else{
				scaled = bitmapUtil.scaleTo(placeholder, width, height);
			}
			if(scaled != placeholder){
				placeholder.recycle();
			}
			// The placeholder is delivered with an empty url so callbacks can tell it from the
			// real image.
			task.callback.onImageLoaded("", scaled);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// contains uses ImageTask.equals, so a url already queued is not added again and the later
		// callback is not registered. The queue is shared with LoaderThread, so it is changed only
		// under the lock on the thread object, which LoaderThread also waits on.
		synchronized (loaderThread) {
			if(!queue.contains(task)){
				queue.add(task);//把下载任务添加到队列
				loaderThread.notify();
			}
		}
		// Null when a download was queued; the image then arrives through the callback.
		return bitmap;
		
		
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setCacheSubDir(String cacheSubDir) {
		this.cacheSubDir = cacheSubDir;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	
	
	
}
