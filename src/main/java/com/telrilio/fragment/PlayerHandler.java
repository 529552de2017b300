/*
 * Dispatches messages sent from background work to PlayerFragment2 on the handler's looper, by
 * their what code: 1 progress tick, 2 avatar bitmap, -2 default avatar, 3 play list reply, 4 speed
 * file ready, 5 speed file failed. Other codes are ignored.
 */
package com.telrilio.fragment;

import android.os.Handler;
import android.os.Message;

import com.telrilio.util.AppUtils;

class PlayerHandler extends Handler {

    final PlayerFragment2 player;

    PlayerHandler(PlayerFragment2 fragment) {
        player = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            player.scheduleProgressUpdate();
            break;
        case 2:
            player.showHeadBitmap(msg);
            break;
        case -2:
            player.resetHeadIcon();
            break;
        case 3:
            player.handleLoadResult(msg);
            break;
        case 4:
            if (player.loadingDialog != null
                    && player.loadingDialog.isShowing()) {
                player.loadingDialog.dismiss();
            }
            // Both 4 and 5 close loadingDialog first; 4 then replays at the Float speed carried in
            // msg.obj.
            player.speedVariant((Float) msg.obj);
            break;
        case 5:
            if (player.loadingDialog != null
                    && player.loadingDialog.isShowing()) {
                player.loadingDialog.dismiss();
            }
            AppUtils.showToast(player.context, "加载失败");
            break;
        default:
            break;
        }
    }
}
