package com.telrilio.image;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * 图片缓冲器,处理本地缓冲图片<br/>
 * 
 */
public class ImageCache {
	
	private HashMap cache;
	private String subDir;
	private Activity activity;
	private BitmapUtil bitmapUtil;

	public ImageCache(Activity activity) {
		this.activity = activity;
		cache = new HashMap();
		bitmapUtil = new BitmapUtil();
	}

	/**
	 * 设置缓存子目录
	 */
	public void setSubDir(String subDir) {
		this.subDir = subDir;
	}

	/**
	 * 优先从内存中取值，如果没有，再从本地缓存中，如果还没有再到Url处取
	 * @param url
	 * @return
	 */
	
	public Bitmap getBitmap(String url) { 
		
		// Lookup order: memory, then the local file, then the url.
		Bitmap bitmap = null; //将要返回的Bitmap对象
		if(cache.containsKey(url)) { 
			//如果在内存中存在 
			SoftReference ref = (SoftReference) cache.get(url);
			//取出其软引用，主要是为了防止因内存不足而造成系统终止会删除bitmap。
			bitmap = (Bitmap) ref.get();
			//得到其引用对象
			if (bitmap != null){
				//如果其引用不为空
				return bitmap;
			}
			//如果回收了的话,则进行移除
			cache.remove(url);
		}
		
		//如果没有缓存 
		
		//生成filename的路径
		String cachePath = this.activity.getCacheDir().getAbsolutePath();//得到缓冲的绝对目录,
		// Same naming as ImageLoader, so both share files when the subdirectory matches.
		String filename = cachePath + subDir
		+ url.substring(url.lastIndexOf('/') + 1);//合成缓冲文件的filename
		
		//按照filename判断文件是否存在 
		File file = new File(filename);
		// A bitmap read from a file is returned but not added to the memory cache. A file that
		// does not decode is downloaded again.
		if (file.exists()) { //如果文件存在 
			bitmap = bitmapUtil.decodeFile(filename);
		}
		if (bitmap == null) {
			try {
				URL imageUrl = new URL(url);
				URLConnection conn = imageUrl.openConnection();  
				InputStream is = conn.getInputStream();  
				bitmap = bitmapUtil.decodeStream(is);
				// 软引用缓存
				cache.put(url, new SoftReference(bitmap)); 
				// 保存到本地.
				bitmapUtil.saveBitmap(bitmap, filename);
			} catch (Exception ex) { //如果有异常 
				// Any failure, network included, returns null and caches nothing.
				bitmap = null; //将其赋值为null,表示没有返回对象 
			} 
		}
		return bitmap; 
	}
	
}
