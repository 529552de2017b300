/*
 * Thin wrappers over BitmapFactory and Bitmap for decoding, resizing and saving images.
 * LoaderThread and the image loaders use them to decode downloads and placeholders, scale them to
 * a display size and write them into the cache directory.
 */
package com.telrilio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * 从输入流读取图片
	 * 
	 * @param is
	 * @return
	 */
	public Bitmap decodeStream(InputStream is) {
		return BitmapFactory.decodeStream(is);
	}

	public Bitmap decodeFile(String filename) {
		return BitmapFactory.decodeFile(filename);
	}

	public Bitmap decodeBytes(byte[] bytes) {
		// bytes must not be null, since its length is read before decoding.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 图片按比例大小压缩方法：无论你的原图片的宽高是多大，在设置showWidth和showHeight之后，都将压缩至showWidth和showHeight的大小。
	 * 
	 * @param bitmap
	 * @param showWidth
	 * @param showHeight
	 * @return
	 */
	public Bitmap scaleTo(Bitmap bitmap, int showWidth, int showHeight) {
		return Bitmap.createScaledBitmap(bitmap, showWidth, showHeight, true);
	}

	/**
	 * 方法：按设定的宽度进行按比例缩放
	 * 
	 * @param bitmap
	 * @param showWidth
	 * @return
	 */
	public Bitmap scaleToWidth(Bitmap bitmap, int showWidth) {
		Bitmap result = null;
		try {
			// 得到图片的宽
			int width = bitmap.getWidth();
			// 计算缩放比例
			int newHeight = (showWidth * bitmap.getHeight()) / width;
			result = Bitmap.createScaledBitmap(bitmap, showWidth, newHeight, true);
		} catch (Exception e) {
		}

		// Any exception, such as a null bitmap or a zero width, leaves result null.
		return result;
	}

	public void saveBitmap(Bitmap bitmap, String filename) {
		try {
			File file = new File(filename);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			// The text after the last dot picks the format, ignoring case, so 'photo.PNG' is saved
			// as PNG; any extension other than jpg or png leaves the created file empty.
			String bitType = filename.substring(filename.lastIndexOf(".") + 1);
			if (bitType.equalsIgnoreCase("jpg")) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} else if (bitType.equalsIgnoreCase("png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
