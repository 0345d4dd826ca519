// Stand-in for Umeng share's com.umeng.socialize.bean.SocializeEntity: the share service a result came from.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
