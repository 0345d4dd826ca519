/*
 * Lazily builds one Apache HttpClient shared by all callers, using HTTP/1.1, UTF-8 and 30-second
 * limits. Its thread-safe connection manager lets concurrent requests use the client.
 */
package com.pridenix.interactivecircle.dao.http;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 共用的HttpClient(线程安全)
 */
public class CustomerHttpClient {

	/**
	 * In milliseconds; applied to waiting for a pooled connection, to connecting, and to each
	 * socket read.
	 */
	private static final int TIMEOUT = 30000;
	private static HttpClient customerHttpClient;

	private CustomerHttpClient() {
	}

	/**
	 * synchronized so two threads cannot build two clients.
	 */
	public static synchronized HttpClient getInstance() {
		if (customerHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// Request bodies are sent at once, without waiting for a 100-continue reply.
			HttpProtocolParams.setUseExpectContinue(params, false);
			ConnManagerParams.setTimeout(params, TIMEOUT);
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT);
			SchemeRegistry schReg = new SchemeRegistry();
			// Only the plain "http" scheme on port 80 is registered with this manager.
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			customerHttpClient = new DefaultHttpClient(conMgr, params);
		}
		return customerHttpClient;
	}
}
