/*
 * Background download of the file at the settings fragment's downloadUrl into a download folder,
 * on external storage when it is mounted and otherwise in the app cache. Progress goes to
 * downloadProgress. The fragment's uiHandler gets what 3 after each read and 4 once the stream
 * ends. Setting updateCancelled stops the loop after the current chunk. The update dialog is
 * dismissed at the end whether or not the download succeeded.
 */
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
      String rootPath;
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
      } else {
        rootPath = SettingFragment.appContext.getCacheDir().getAbsolutePath();
      }
      this.settings.downloadDir = (rootPath + "/" + "download");
      URL url = new URL(this.settings.downloadUrl);
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.connect();
      int contentLength = connection.getContentLength();
      InputStream input = connection.getInputStream();
      File dir = new File(this.settings.downloadDir);
      if (!dir.exists()) {
        dir.mkdir();
      }
      // The file name is everything after the last slash, so a URL ending in "/" gives an empty
      // name.
      int nameStart = 1 + this.settings.downloadUrl.lastIndexOf("/");
      File file = new File(this.settings.downloadDir, this.settings.downloadUrl.substring(nameStart));
      String basePath = dir.getCanonicalPath() + File.separator;
      // Rejects names whose canonical path lands outside the download folder, such as one using
      // "..", before anything is written.
      if (!file.getCanonicalPath().startsWith(basePath))
      {
        input.close();
        throw new IOException("Invalid download file name");
      }
      FileOutputStream output = new FileOutputStream(file);
      byte[] buffer = new byte[1024];
      int total = 0;
      do
      {
        int read = input.read(buffer);
        total += Math.max(read, 0);
        // Percentage from the bytes read so far: 512 of 2048 gives 25.
        this.settings.downloadProgress = ((int)((float)total / contentLength * 100.0F));
        this.settings.uiHandler.sendEmptyMessage(3);
        // A read of zero or less ends the loop; the Math.max above keeps a -1 from lowering total.
        if (read <= 0)
        {
          this.settings.uiHandler.sendEmptyMessage(4);
          break;
        }
        output.write(buffer, 0, read);
      } while (!this.settings.updateCancelled);
      output.close();
      input.close();
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    this.settings.updateDialog.dismiss();
  }
}
