/*
 * Wraps a single blocking Apache HttpClient request. Callers set the URL, an optional timeout,
 * form parameters and a User-Agent, call GetWeb or PostWeb, then read getState and getResult. GET
 * appends URL-encoded parameters to the query string, while POST sends them as a UTF-8 form body.
 * On status 200 the result holds the body; otherwise it holds the status line or a localized error
 * message, so callers must check state, which stays 0 when an exception occurred. The call blocks,
 * so on Android it has to run off the main thread.
 */
package com.zalrilin.push;

import android.content.Context;
import android.util.Log;

import com.pelmebex.sanguo15.R;
import com.zalrilin.application.BApplication;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetHttp {


	/**
	 * 使用GET方式
	 */
	public static final byte GET = 1;
	/**
	 * 使用POST方式
	 */
	public static final byte POST = 2;
	
	/**
	 * 连接返回的状态码
	 */
	private int state = 0;
	/**
	 * 取回的信息
	 */
	private String result = null;
	
	/**
	 * 连接的网址
	 */
	private String url = null;
	/**
	 * 连接的 TIMEOUT
	 */
	private int timeout = 0;
	
	/**
	 * 自定义：连接的UserAgent
	 */
	private String userAgent = null;

	/**
	 * 参数列表
	 */
	private List<NameValuePair> params = null;
	
	public GetHttp(String Url)
	{
		url = Url;
	}
	
	/**
	 * 
	 * @param Url 连接地址
	 * @param Timeout 连接毫秒超时
	 */
	public GetHttp(String Url, int Timeout)
	{
		url = Url;
		timeout = Timeout;
	}
	
	/**
	 * 
	 * @param Url 连接地址
	 * @param Timeout 连接毫秒超时
	 * @param Params 内容参数
	 */
	public GetHttp(String Url, int Timeout ,List<NameValuePair> Params)
	{
		url = Url;
		timeout = Timeout;
		params = Params;
	}
	
	/**
	 * 添加连接内容字段
	 * @param Key 键
	 * @param Value 值
	 */
	public void addParams(String Key, String Value)
	{
		if (params == null)
			params = new ArrayList<NameValuePair>();
		// Null values are skipped, so a key without a value is never sent.
		if (Value != null)
		   params.add(new BasicNameValuePair(Key,Value));
	}
	
	/**
	 * 自定义的 User-Agent，发送时会加上 "MANGO;" 前缀
	 * @param ua User-Agent
	 */
	public void setUserAgent(String ua)
	{
		userAgent = ua ;
	}
	
	/**
	 * 取得 URL
	 * @return URL
	 */
	public String getUrl()
	{
		return url;
	}
	/**
	 * 取得URL(内容)
	 * @return String 拼写好的内容字符串
	 */
	public String getQuery()
	{
		return getQuery(false);
	}
	
	/**
	 * 取得URL(内容)
	 * @return String 拼写好的内容字符串
	 */
	public String getQuery(boolean ifURLEncode)
	{
		String query = null;
		if (params != null)
		for(NameValuePair ps : params)
		{
			if (ps.getValue() != null) {
				// Pairs are joined with &, the first without a prefix; e.g. a=1 and b="x y" give
				// "a=1&b=x+y" when encoding, and with no params the result is null.
				query = ( query == null ? "" : query + "&") + ps.getName() + "=" + (ifURLEncode ? URLEncoder.encode(ps.getValue()) : ps.getValue());
			}
		}
		return query;
	}
	
	/**
	 * 连接返回的状态码
	 * @return 200 表示连接OK
	 */
	public int getState()
	{
		return state;
	}
	
	/**
	 * 取回的信息
	 * @return 取回的内容
	 */
	public String getResult()
	{
		return result;
	}
	
	
	/**
	 * 以POST方式连接网址
	 */
	public void PostWeb()
	{
		RequestWeb(POST);
	}
	
	/**
	 * 以GET方式连接网址 
	 */
	public void GetWeb()
	{
		RequestWeb(GET);
	}
	
	
	/**
	 * 连接网址 
	 */
	private void RequestWeb(byte Method)
	{
		// Logs the unencoded query, which prints "?null" when there are no params.
		Log.i("GetHttp","RequestWeb:" + ( Method ==  POST ? "POST" : "GET" ) +  "="+ url +  "?" +getQuery());

		int Timeout = timeout;

		HttpPost httpRequestPost = null;
		HttpGet httpRequestGet = null;
		
		String Url = url;
		if (Method == POST)
			httpRequestPost = new HttpPost(Url);
		else
		{
			
			// Only GET puts the parameters in the URL; POST sends them as the entity below.
			if (params != null) Url = Url + "?" + getQuery(true);
			
			
			Log.i("GetHttp" , "Encode:" + Url);
			httpRequestGet = new HttpGet(Url);
		}

		// A timeout below 1 ms, including the default 0, falls back to 90 seconds.
		if (Timeout < 1)
			Timeout = 90 * 1000;// 90秒

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, Timeout);
		// The read timeout is 10 seconds longer than the connect timeout, e.g. 90000 ms to connect
		// gives 100000 ms to read.
		HttpConnectionParams.setSoTimeout(httpParams, Timeout + 10 * 1000);
 
		if (userAgent != null)
		{
			HttpProtocolParams.setUserAgent(httpParams, "MANGO;"+
					userAgent);
		}
		else
		{
			// Without a custom agent, the device description from Common.MBInfo is sent, and
			// building it reads the current Activity and the telephony service.
			HttpProtocolParams.setUserAgent(httpParams, "MANGO;" +
					Common.MBInfo(BApplication.getContext()));
		}

		Context context = BApplication.getContext();
		HttpClient httpClient = new DefaultHttpClient(httpParams);

		// Reset before each request so that a failed call leaves state at 0 instead of the
		// previous status.
		state = 0;
		try {
			HttpResponse httpResponse = null;
			if (Method == POST) {
				if (params != null) {
					httpRequestPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				}
				httpResponse = httpClient.execute(httpRequestPost);
			} else {
				httpResponse = httpClient.execute(httpRequestGet);
			}
			state =httpResponse.getStatusLine().getStatusCode();// StatusCode==200 返回成功
			if (state == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);
			} else {
				// Non-200 responses keep the status line text as the result, e.g. "HTTP/1.1 404
				// Not Found".
				result = httpResponse.getStatusLine().toString();
			}
			Log.e("sdk____++", result);
		} catch (ClientProtocolException e) {
			result = context.getString(R.string.client_pro_error);
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			result = context.getString(R.string.connect_timeout);
			e.printStackTrace();
		} catch (IOException e) {
			result = context.getString(R.string.server_error);
			e.printStackTrace();
		} catch (Exception e) {
			result = context.getString(R.string.other_error);
			e.printStackTrace();
		} finally {
			// A new client is built for each request, so its connection manager is shut down after
			// every attempt, whether it succeeded or failed.
			httpClient.getConnectionManager().shutdown();
		}

		Log.i("GetHttp" , "RequestReturn:" +state +"="+result);
		
	}

}
