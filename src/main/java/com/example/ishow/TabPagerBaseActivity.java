/*
 * Abstract FragmentActivity base that gives subclasses package-visible fields for a ViewPager, its
 * fragment adapter and a tab page indicator.
 */
package com.example.ishow;

import android.support.v4.view.ViewPager;

import com.telrilio.fragment.adapter.PagerFragmentAdapter;
import com.telrilio.viewpagerindicator.PageIndicator;

public abstract class TabPagerBaseActivity extends android.support.v4.app.FragmentActivity
{
  PagerFragmentAdapter fragmentAdapter;
  PageIndicator tabIndicator;
  ViewPager viewPager;
}
