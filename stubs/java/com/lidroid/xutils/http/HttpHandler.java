/* Stand-in for xUtils 2's HttpHandler: the handle of a running request; after cancel() no callback is called. */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
