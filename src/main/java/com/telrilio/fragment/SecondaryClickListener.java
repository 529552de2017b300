/*
 * Forwards each click to the fragment's playPreviousTrack and keeps no state of its own.
 */
package com.telrilio.fragment;

import android.view.View;

class SecondaryClickListener
    implements android.view.View.OnClickListener
{

    final PlayerFragment2 recordFragment;

    SecondaryClickListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onClick(View v)
    {
        recordFragment.playPreviousTrack();
    }
}
