/* Stand-in for the WeChat SDK's BaseResp: the answer to a request (errCode 0 means done). */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
	public String errStr;
}
