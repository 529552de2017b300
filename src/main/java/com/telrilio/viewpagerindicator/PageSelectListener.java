/*
 * Single-method callback that receives the position of a selected page.
 */
package com.telrilio.viewpagerindicator;

/*
 * page选择监听器
 */
public interface PageSelectListener {
	public void onPageSelected(int position);

}
