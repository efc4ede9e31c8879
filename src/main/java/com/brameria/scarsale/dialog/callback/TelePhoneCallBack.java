/*
 * Callback with one no-argument method, onCall, run after a call is placed.
 */
package com.brameria.scarsale.dialog.callback;

/**
 * 拨打电话后的回调
 * 
 */
public interface TelePhoneCallBack {
	public void onCall();
}
