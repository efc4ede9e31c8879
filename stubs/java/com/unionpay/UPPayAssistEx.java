/*
 * Stand-in for UnionPay's UPPayAssistEx (billing): starts the given pay activity for a result
 * (request code 10) with the transaction number "tn" and the "mode" as extras.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	private UPPayAssistEx() {
	}

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
	}
}
