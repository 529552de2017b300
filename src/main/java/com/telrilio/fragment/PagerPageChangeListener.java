/*
 * Passes each newly selected ViewPager page index to the activity's changeTag, then runs the
 * default listener handling.
 */
package com.telrilio.fragment;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{

    final MainActivity activity;

    PagerPageChangeListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i)
    {
        activity.changeTag(i);
        super.onPageSelected(i);
    }
}
