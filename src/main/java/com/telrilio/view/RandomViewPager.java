package com.telrilio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RandomViewPager extends ViewPager {

	public RandomViewPager(Context context) {
		super(context);
	}

	public RandomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
