/* Stand-in for the push-notification service client, which cannot be had here: it only logs. */
package com.abc.android.api;

import android.content.Context;
import android.util.Log;

public class UAInterface {

	public static void initUAPush(Context context) {
		Log.i("UAInterface", "push stand-in: nothing registered");
	}
}
