/*
 * One click listener shared by every button of the settings fragment. It switches on the view id
 * and calls the matching fragment action, such as opening the personal center, showing the
 * clear-cache confirmation, checking for updates or logging out. Ids not listed do nothing, so a
 * new button needs both its listener set and a case here.
 */
package com.example.ishow;

import android.view.View;

class SettingClickListener implements View.OnClickListener
{
  final SettingFragment settings;
  
  SettingClickListener(SettingFragment settingFragment)
  {
    this.settings = settingFragment;
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.btn_setting_userhome: 
      this.settings.openPersonalCenter();
      return;
    case R.id.btn_setting_modifyuser: 
      this.settings.openModifyUser();
      return;
    case R.id.btn_setting_coursecache: 
      this.settings.openLocalCourses();
      return;
    case R.id.btn_setting_clearcache: 
      this.settings.showClearCacheConfirm();
      return;
    case R.id.btn_setting_comment: 
      this.settings.openComment();
      return;
    case R.id.btn_setting_help: 
      this.settings.openHelp();
      return;
    case R.id.btn_setting_resetpass: 
      this.settings.openChangePassword();
      return;
    case R.id.btn_setting_checkupdate: 
      this.settings.checkUpdate();
      return;
    case R.id.btn_setting_aboutishow: 
      this.settings.openAbout();
      return;
    case R.id.btn_setting_exit: 
      this.settings.logout();
      return;
    default: 
      return;
    }
  }
}
