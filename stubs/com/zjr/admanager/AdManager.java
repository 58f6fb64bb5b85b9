/* Stand-in for the ad service client, which cannot be had here: it only logs and shows no ads. */
package com.zjr.admanager;

import android.content.Context;
import android.util.Log;

public class AdManager {

	public static void startkuguopush(Context context) {
		Log.i("AdManager", "ad stand-in: no ads");
	}
}
