package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class ResetPassHandler extends Handler
{
	final IshowForgetPass_ResetActivity paramIshowForgetPass_ResetActivity;

	ResetPassHandler(IshowForgetPass_ResetActivity paramIshowForgetPass_ResetActivity)
	{
		this.paramIshowForgetPass_ResetActivity = paramIshowForgetPass_ResetActivity;
	}

	// -1: request failed, 1: server reply
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;
		case 1:
			this.paramIshowForgetPass_ResetActivity.handleResetResult(message);
			return;
		case -1:
		}

		this.paramIshowForgetPass_ResetActivity.onResetFailed();
	}
}
