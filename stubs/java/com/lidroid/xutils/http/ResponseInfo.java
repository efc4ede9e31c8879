/* Stand-in for xUtils 2's ResponseInfo: the status code and body of a finished request. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public T result;
	public int statusCode;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
