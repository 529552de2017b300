/*
 * Dispatches worker messages for the forgot-password activity on the handler's thread.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class ForgetPassHandler extends Handler
{
	final IshowForgetPassActivity activity;

	ForgetPassHandler(IshowForgetPassActivity activity)
	{
		this.activity = activity;
	}

	// -1: request failed, 1: server reply, 4: countdown tick
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;
		case -1:
			this.activity.onSmsFailed();
			return;
		case 1:
			this.activity.handleResponse(message);
			return;
		// Case 4 has no return, so it leaves the switch and reaches updateCountdown, while unknown
		// codes return first.
		case 4:
		}

		this.activity.updateCountdown();
	}
}
