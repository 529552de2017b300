/*
 * Passes every download a web view starts to the system as an ACTION_VIEW intent on the download
 * URL, so another app decides how to handle it; the other download details are not used.
 */
package com.example.ishow;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ExternalDownloadListener implements DownloadListener {
	
	final IshowHomeImageLinkActivity activity;
	
	ExternalDownloadListener(IshowHomeImageLinkActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
		System.out.println("url=" + url);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
