/*
 * Makes a tapped playlist row the current track by storing its position as
 * PlayerFragment2.currentIndex and having the player fragment play it.
 */
package com.telrilio.fragment;

import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener
{
	final PlayerFragment fragment;

	PlaylistItemClickListener(PlayerFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		PlayerFragment2.currentIndex = position;
		fragment.playTrack();
	}
}
