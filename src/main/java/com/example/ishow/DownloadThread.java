package com.example.ishow;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread
{
  final SettingFragment settings;
  
  DownloadThread(SettingFragment settingFragment)
  {
    this.settings = settingFragment;
  }
  
  public void run()
  {
    try
    {
      String str1;
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        str1 = Environment.getExternalStorageDirectory().getAbsolutePath();
      } else {
        str1 = SettingFragment.appContext.getCacheDir().getAbsolutePath();
      }
      this.settings.downloadDir = (str1 + "/" + "download");
      URL localURL = new URL(this.settings.downloadUrl);
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
      localHttpURLConnection.connect();
      int contentLength = localHttpURLConnection.getContentLength();
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      File localFile1 = new File(this.settings.downloadDir);
      if (!localFile1.exists()) {
        localFile1.mkdir();
      }
      String str2 = this.settings.downloadUrl;
      int nameStart = 1 + this.settings.downloadUrl.lastIndexOf("/");
      File localFile2 = new File(this.settings.downloadDir, str2.substring(nameStart));
      String basePath = localFile1.getCanonicalPath() + File.separator;
      if (!localFile2.getCanonicalPath().startsWith(basePath))
      {
        localInputStream.close();
        throw new IOException("Invalid download file name");
      }
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile2);
      byte[] buffer = new byte[1024];
      int total = 0;
      do
      {
        int read = localInputStream.read(buffer);
        total += Math.max(read, 0);
        this.settings.downloadProgress = ((int)((float)total / contentLength * 100.0F));
        this.settings.uiHandler.sendEmptyMessage(3);
        if (read <= 0)
        {
          this.settings.uiHandler.sendEmptyMessage(4);
          break;
        }
        localFileOutputStream.write(buffer, 0, read);
      } while (!this.settings.updateCancelled);
      localFileOutputStream.close();
      localInputStream.close();
    }
    catch (MalformedURLException localMalformedURLException)
    {
      localMalformedURLException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    this.settings.updateDialog.dismiss();
  }
}
