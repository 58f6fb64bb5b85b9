package com.obdera.times.car.all.main;

import android.content.DialogInterface;

/**
 * No in the exit dialog: closes the dialog and the app stays.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

	NegativeClickListener(MainActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
