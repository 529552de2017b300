package com.telrilio.fragment;

import android.support.v4.app.Fragment;

/**
 * Serves the activity's fragments as pages.
 */
class MainPagerAdapter extends android.support.v4.app.t
{
	final MainActivity activity;

	public MainPagerAdapter(MainActivity mainactivity, android.support.v4.app.n fragmentmanager)
	{
		super(fragmentmanager);
		activity = mainactivity;
	}

	@Override
	public Fragment a(int position)
	{
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int b()
	{
		return activity.fragments.size();
	}
}
