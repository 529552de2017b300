/*
 * Dismisses the help activity's progress dialog once the WebView reports that a page has finished
 * loading.
 */
package com.example.ishow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient
{
	final IshowHelpActivity activity;

	HelpWebViewClient(IshowHelpActivity activity)
	{
		this.activity = activity;
	}

	public void onPageFinished(WebView webView, String url)
	{
		super.onPageFinished(webView, url);
		this.activity.progressDialog.dismiss();
	}
}
