package com.umeng.socialize.bean;

/**
 * Stand-in for the share platform type of the Umeng social share SDK: the three targets of the
 * app's share sheet.
 */
public enum q {
	QQ, WECHAT, MOMENTS
}
