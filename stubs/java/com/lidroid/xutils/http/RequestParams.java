// Stand-in for xUtils' com.lidroid.xutils.http.RequestParams: the query-string parameters of a request.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> queryStringParams = new ArrayList<String[]>();

	public RequestParams() {
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value });
	}

	public String getQueryString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : queryStringParams) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=');
				if (p[1] != null) {
					sb.append(URLEncoder.encode(p[1], "UTF-8"));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
