/*
 * Supplies a ViewPager with the activity's fragments list, so page i shows element i and the page
 * count follows the list's size; getItem casts each element, so the list must hold Fragment
 * objects.
 */
package com.telrilio.fragment;

import android.support.v4.app.Fragment;

class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	final MainActivity activity;

	public MainPagerAdapter(MainActivity activity, android.support.v4.app.FragmentManager fragmentManager)
	{
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position)
	{
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return activity.fragments.size();
	}
}
