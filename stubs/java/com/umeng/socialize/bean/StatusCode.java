// Stand-in for Umeng share's com.umeng.socialize.bean.StatusCode: result codes of a share.
package com.umeng.socialize.bean;

public class StatusCode {

	public static final int ST_CODE_SUCCESSED = 200;
}
