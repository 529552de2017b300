/*
 * Main-thread dispatcher for the modify-user screen. Codes 1 and -1 call showLoadedHeadIcon with
 * the message or showHeadIcon without it; 5 submits user info, 6 handles the modify result and -6
 * shows failure.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class ModifyUserHandler extends Handler {
	
	final IshowModifyUserActivity activity;
	
	ModifyUserHandler(IshowModifyUserActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		
		switch(msg.what){
		case 1:
			activity.showLoadedHeadIcon(msg);
			break;
			
		case -1:
			activity.showHeadIcon();
			break;
			
		case -6:
			activity.showModifyFailed();
			break;
			
		case 5:
			activity.submitUserInfo(msg);
			break;
			
		case 6:
			activity.handleModifyResult(msg);
			break;
		}
	}
}
