/*
 * Callback that receives the chosen job text together with its index.
 */
package com.brameria.scarsale.dialog.callback;

public interface SelectJobCallBack {
	void onTrue(String job, int jobindex);
}
