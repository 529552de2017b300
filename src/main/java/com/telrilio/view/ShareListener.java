/*
 * Receives ShareDialog's three option clicks, one method per option.
 */
package com.telrilio.view;

public interface ShareListener {
	public void onQqClick();
	public void onWeixinFriendClick();
	public void onMomentsClick();

}
