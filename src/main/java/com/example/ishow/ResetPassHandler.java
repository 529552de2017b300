/*
 * Dispatches reset-request results: what 1 goes to handleResetResult, -1 falls out of the switch
 * to onResetFailed, and other codes are ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class ResetPassHandler extends Handler
{
	final IshowForgetPass_ResetActivity activity;

	ResetPassHandler(IshowForgetPass_ResetActivity activity)
	{
		this.activity = activity;
	}

	// -1: request failed, 1: server reply
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;
		case 1:
			this.activity.handleResetResult(message);
			return;
		case -1:
		}

		this.activity.onResetFailed();
	}
}
