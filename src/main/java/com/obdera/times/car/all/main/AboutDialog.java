package com.obdera.times.car.all.main;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Shows the given layout; a click on it closes the dialog.
 */
public class AboutDialog extends Dialog {

	public AboutDialog(Context context, int layoutId) {
		super(context);
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		view.setOnClickListener(new DismissClickListener(this));
		setContentView(view);
	}
}
