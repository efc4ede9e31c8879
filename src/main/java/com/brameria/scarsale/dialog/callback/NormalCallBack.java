/*
 * Callback with one no-argument method, onExecute, run when an action fires.
 */
package com.brameria.scarsale.dialog.callback;

public interface NormalCallBack {
	public void onExecute();
}
