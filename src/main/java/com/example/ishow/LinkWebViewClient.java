/*
 * Web view client for the image-link activity: it dismisses the activity's progress dialog when a
 * page finishes loading, and it loads clicked links in the same web view.
 */
package com.example.ishow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
	
	final IshowHomeImageLinkActivity activity;
	
	LinkWebViewClient(IshowHomeImageLinkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url){
		activity.progressDialog.dismiss();
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		view.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
