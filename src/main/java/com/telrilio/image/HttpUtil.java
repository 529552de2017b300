/*
 * Sends one HTTP request with a new DefaultHttpClient and returns the response body only for
 * status 200. requestEntity builds a GET (md 1) with the parameters appended to the URL, or a POST
 * (md 2) with them as a form body. requestBytes reads that entity fully into a byte array.
 */
package com.telrilio.image;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	
	/**
	 * 获取http响应实体
	 * @param url
	 * @param params
	 * @param md(GET 或 POST)
	 * @return
	 * @throws IOException
	 */
	public HttpEntity requestEntity(String url,ArrayList params,int md) throws IOException{
		HttpEntity he =null;
		HttpClient hc = new DefaultHttpClient();
		HttpUriRequest hur=null;
		switch (md) {
		case 1:
			// httpget
			StringBuilder sb = new StringBuilder(url);
			if(params!=null&&!params.isEmpty()){
				sb.append('?');
				for(BasicNameValuePair bnvp:(ArrayList<BasicNameValuePair>)params){
					// Names and values are appended without URL encoding: pairs a=1 and b=2 on
					// base give base?a=1&b=2 once the trailing '&' is removed.
					sb.append(bnvp.getName()).append('=').append(bnvp.getValue()).append('&');
				}
				sb.deleteCharAt(sb.length()-1);
			}
			hur = new HttpGet(sb.toString());
			break;
		case 2:
			//httppost
			hur = new HttpPost(url);
			if(params!=null&&!params.isEmpty()){
				UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params);
				((HttpPost)hur).setEntity(uefe);
			}
			
			break;
		default:
			break;
		}
		//httpexecute
		HttpResponse hr = hc.execute(hur);
		// Any other status, such as 404 or 304, returns null.
		if(hr.getStatusLine().getStatusCode()==200){
			he = hr.getEntity();
		}
		return  he;
	}
	
	/**
	 * 获取比特流
	 * @param url
	 * @param params
	 * @param md(GET 或 POST)
	 * @return
	 * @throws IOException
	 */
	public byte[] requestBytes(String url,ArrayList params,int md) throws IOException{
		byte[] bytes = null;
		HttpEntity he = requestEntity(url,params,md);
		// A null entity, meaning a non-200 response, yields null rather than an empty array.
		if(he!=null){
			bytes = EntityUtils.toByteArray(he);
		}
		return  bytes;
	}
	
}
