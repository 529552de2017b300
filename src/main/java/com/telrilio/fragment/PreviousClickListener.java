/*
 * Moves the shared PlayerFragment2 track index back by one and has the player fragment play that
 * track.
 */
package com.telrilio.fragment;

import android.view.View;

class PreviousClickListener
		implements View.OnClickListener
{

	final PlayerFragment fragment;

	PreviousClickListener(PlayerFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		PlayerFragment2.currentIndex--;
		fragment.playTrack();
	}
}
