/*
 * Callback with one no-argument method, onExit, for signalling an exit.
 */
package com.brameria.scarsale.dialog.callback;

public interface ExitCallBack {
	public void onExit();
}
