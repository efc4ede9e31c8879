/*
 * Stand-in for xUtils 2's HttpUtils: sends a request with java.net.HttpURLConnection on a worker
 * thread and calls the RequestCallBack on the main looper (onStart, upload onLoading, onSuccess with
 * the UTF-8 body, or onFailure). No callback is called after HttpHandler.cancel().
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Starts at 0, so without configRequestRetryCount a refused connection fails at once, unlike
	 * xUtils, whose HttpUtils retries by default.
	 */
	private int retryCount;
	private int soTimeout = 15000;

	/** Connection attempts refused before anything was sent are tried again this many times. */
	public HttpUtils configRequestRetryCount(int count) {
		this.retryCount = count;
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		this.soTimeout = timeout;
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		final Handler main = new Handler(Looper.getMainLooper());
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			post(main, handler, new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final ResponseInfo<T> info = execute(method, url, params, callBack, handler, main);
					post(main, handler, new Runnable() {
						@Override
						public void run() {
							if (info.statusCode < 300) {
								callBack.onSuccess(info);
							} else {
								callBack.onFailure(new HttpException("HTTP " + info.statusCode), (String) info.result);
							}
						}
					});
				} catch (final IOException e) {
					post(main, handler, new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		});
		return handler;
	}

	@SuppressWarnings("unchecked")
	private <T> ResponseInfo<T> execute(HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack, HttpHandler<T> handler, Handler main) throws IOException {
		String query = params == null ? "" : params.getQueryString();
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		MultipartEntity entity = params == null ? null : params.getEntity();
		for (int attempt = 0;; attempt++) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(soTimeout);
				conn.setRequestMethod(method.name());
				if (method == HttpMethod.POST) {
					conn.setDoOutput(true);
					if (entity != null) {
						long total = entity.getContentLength();
						conn.setRequestProperty("Content-Type", entity.getContentType());
						conn.setFixedLengthStreamingMode(total);
						OutputStream out = conn.getOutputStream();
						entity.writeTo(new ProgressOutputStream<T>(out, total, callBack, handler, main));
						out.close();
					} else {
						conn.setFixedLengthStreamingMode(0);
						conn.getOutputStream().close();
					}
				}
				int code = conn.getResponseCode();
				InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
				// The body is read whole with no onLoading calls, unlike xUtils, which also
				// reports download progress with isUploading false.
				return new ResponseInfo<T>(code, (T) readString(in));
			} catch (ConnectException e) {
				// Only ConnectException is retried here; any other IOException, such as an unknown
				// host, goes to onFailure on the first try, whereas the library's retry handler
				// also retries an unknown host.
				if (attempt >= retryCount) {
					throw e;
				}
			} finally {
				conn.disconnect();
			}
		}
	}

	private static String readString(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static void post(Handler main, final HttpHandler<?> handler, final Runnable callback) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isCancelled()) {
					callback.run();
				}
			}
		});
	}

	/** Counts the bytes of an upload and reports them through onLoading in quarter steps. */
	private static class ProgressOutputStream<T> extends FilterOutputStream {
		private final long total;
		private final RequestCallBack<T> callBack;
		private final HttpHandler<T> handler;
		private final Handler main;
		private long current;
		private long reported = -1;

		ProgressOutputStream(OutputStream out, long total, RequestCallBack<T> callBack, HttpHandler<T> handler,
				Handler main) {
			super(out);
			this.total = total;
			this.callBack = callBack;
			this.handler = handler;
			this.main = main;
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			progress(1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			progress(len);
		}

		private void progress(int len) {
			current += len;
			if (current == total || reported < 0 || current - reported >= total / 4) {
				final long now = current;
				reported = now;
				post(main, handler, new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total, now, true);
					}
				});
			}
		}
	}
}
