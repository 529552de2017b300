/*
 * Toggles the player fragment's audio and sets the play buttons of both player fragments to the
 * matching icon, btn_play01b while paused and btn_play01a while playing.
 */
package com.telrilio.fragment;

import android.view.View;

import com.example.ishow.R;

class PlayPauseClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    PlayPauseClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // State is read through the AudioPlayer wrapper, but pause and start go to its inner
        // player object; both static play buttons must already be bound.
        if (fragment.player.isPlaying()) {
            PlayerFragment.playButton
                    .setImageResource(R.drawable.btn_play01b);
            fragment.player.player.pause();
            PlayerFragment2.playButton
            .setImageResource(R.drawable.btn_play01b);
        } else {
            PlayerFragment.playButton
                    .setImageResource(R.drawable.btn_play01a);
            fragment.player.player.start();
            PlayerFragment2.playButton
            .setImageResource(R.drawable.btn_play01a);
        }
    }
}
