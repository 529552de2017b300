/*
 * Applies the speed picked on the wheel. newValue indexes AppConfig.speedValues, and the entry is
 * parsed as a float and passed to speedVariant after the position is saved and the track is
 * paused.
 */
package com.telrilio.fragment;

import com.telrilio.config.AppConfig;
import com.telrilio.spinnerwheel.AbstractWheel;

class SpeedWheelListener
    implements com.telrilio.spinnerwheel.OnWheelChangedListener
{

    final PlayerFragment2 recordFragment;

    SpeedWheelListener(PlayerFragment2 recordFragment)
    {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
    {
        // A non-numeric entry throws NumberFormatException here, before any state changes.
        float speed = Float.parseFloat(AppConfig.speedValues[newValue]);
        // The position is saved before pausing, so speedVariant can use it.
        recordFragment.progressValue = PlayerFragment2.mediaPlayer.player.getCurrentPosition();
        if(PlayerFragment2.mediaPlayer.player.isPlaying())
            PlayerFragment2.mediaPlayer.player.pause();
        recordFragment.speedVariant(speed);
    }
}
