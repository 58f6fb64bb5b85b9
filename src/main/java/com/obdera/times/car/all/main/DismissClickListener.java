/*
 * Click listener that dismisses the AboutDialog it was built with, whatever view was clicked.
 */
package com.obdera.times.car.all.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	DismissClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	final AboutDialog dialog;
}
