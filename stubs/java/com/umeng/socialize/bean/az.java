package com.umeng.socialize.bean;

/**
 * Stand-in for the shared-content entity of the Umeng social share SDK; the app only logs it.
 */
public class az {
}
