package com.example.ishow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient
{
	final IshowHelpActivity activity;

	HelpWebViewClient(IshowHelpActivity iAppCompatActivity)
	{
		this.activity = iAppCompatActivity;
	}

	public void onPageFinished(WebView webView, String string)
	{
		super.onPageFinished(webView, string);
		this.activity.progressDialog.dismiss();
	}
}
