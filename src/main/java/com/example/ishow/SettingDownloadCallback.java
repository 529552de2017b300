/*
 * Implements d with two methods named a: the no-argument one does nothing, and the three-argument
 * one logs the status and entity and then dismisses the fragment's shareHelper dialog.
 */
package com.example.ishow;

import com.telrilio.util.AppLogger;

class SettingDownloadCallback implements com.umeng.socialize.b.b.d
{
  final SettingFragment settings;
  
  SettingDownloadCallback(SettingFragment settingFragment)
  {
    this.settings = settingFragment;
  }
  
  public void a()
  {
  }
  
  public void a(com.umeng.socialize.bean.q platform, int status, com.umeng.socialize.bean.az entity)
  {
    AppLogger.log(String.valueOf(status) + "---" + entity, null);
    this.settings.shareHelper.dismissDialog();
  }
}
