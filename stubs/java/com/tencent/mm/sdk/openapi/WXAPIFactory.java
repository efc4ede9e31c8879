/*
 * Stand-in for the WeChat SDK's WXAPIFactory (billing): the IWXAPI it makes pays nothing; every
 * sendReq is answered on the main looper with onResp(errCode -1, "未支付") to the handler last
 * given to handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new UnpaidWXAPI();
	}

	private static class UnpaidWXAPI implements IWXAPI {
		private IWXAPIEventHandler handler;

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			this.handler = handler;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			final IWXAPIEventHandler target = handler;
			if (target != null) {
				final BaseResp resp = new BaseResp();
				resp.errCode = -1;
				resp.errStr = "未支付";
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						target.onResp(resp);
					}
				});
			}
			return true;
		}
	}
}
