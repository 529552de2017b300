/*
 * Moves the shared PlayerFragment2 track index forward by one and has the player fragment play
 * that track.
 */
package com.telrilio.fragment;

import android.view.View;

class NextClickListener
		implements View.OnClickListener
{

	final PlayerFragment fragment;

	NextClickListener(PlayerFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		PlayerFragment2.currentIndex++;
		fragment.playTrack();
	}
}
