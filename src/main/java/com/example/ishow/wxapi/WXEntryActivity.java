package com.example.ishow.wxapi;

import com.umeng.socialize.weixin.c.a_2;

//该类是微信回调界面
public class WXEntryActivity extends a_2{

}
