package com.telrilio.fragment;

import android.support.v4.view.br;

/**
 * Forwards page changes to MainActivity.
 */
class PagerPageChangeListener extends br
{

    final MainActivity activity;

    PagerPageChangeListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public void a(int i)
    {
        MainActivity.access$100(activity, i);
        super.a(i);
    }
}
