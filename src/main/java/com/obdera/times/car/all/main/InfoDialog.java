package com.obdera.times.car.all.main;

import android.app.AlertDialog;
import android.content.Context;

import com.obdera.times.car.all.R;

/**
 * Shows how to use the app.
 */
public class InfoDialog extends AlertDialog {

	public InfoDialog(Context context) {
		super(context);
		setMessage(context.getText(R.string.info));
	}
}
