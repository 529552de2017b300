/*
 * Sends loader results to the player fragment on the handler's thread: a message with what == 1,
 * as ContentLoaderTask posts, goes to handleLoadedMessage, and any other code is ignored.
 */
package com.telrilio.fragment;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler extends Handler
{

    final PlayerFragment fragment;

    PlayerMessageHandler(PlayerFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            fragment.handleLoadedMessage(message);
            break;
        }
    }
}
