/*
 * Shows a panel of image buttons and acts on whichever one is tapped. The close button finishes
 * the activity, five buttons each open a market details page for a fixed package id, and the share
 * button sends a recommendation text. onCreate inflates the dialoglib layout and registers this
 * activity as the click listener for all seven views, and onClick dispatches on the clicked view's
 * id.
 */
package com.obdera.times.car.all.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obdera.times.car.all.R;

public class DialogActivity extends Activity implements View.OnClickListener{
    ImageView closeButton;
    ImageView belleButton;
    ImageView stewButton;
    ImageView hostButton;
    ImageView carButton;
    ImageView nurseButton;
    ImageView shareButton;
	
    @Override
    public void onClick(View v) {
		// Dispatch is by view id alone, so a view whose id has no case here does nothing when
		// tapped; each id registered in onCreate has a matching case.
		switch(v.getId()){
		case R.id.close:
			finish();
			break;
		case R.id.belle:
			Log.i("TT", "11");
			startActivity (
					new Intent (Intent.ACTION_VIEW,
							Uri.parse ("market://details?id="
									+ "com.obdera.times.belle.all")));
			break;
		case R.id.stew:
			Log.i("TT", "22");
			startActivity (
					new Intent (Intent.ACTION_VIEW,
							Uri.parse ("market://details?id="
									+ "com.obdera.times.stewardess.all")));
			break;
		case R.id.host:
			Log.i("TT", "33");
			startActivity (
					new Intent (Intent.ACTION_VIEW,
							Uri.parse ("market://details?id="
									+ "com.obdera.times.host.all")));
			break;
		case R.id.car:
			Log.i("TT", "44");
			startActivity (
					new Intent (Intent.ACTION_VIEW,
							Uri.parse ("market://details?id="
									+ "com.obdera.times.car.all")));
			break;
		case R.id.nurse:
			Log.i("TT", "55");
			startActivity (
					new Intent (Intent.ACTION_VIEW,
							Uri.parse ("market://details?id="
									+ "com.obdera.times.nurse.all")));
			break;
		case R.id.share:
			// The share text embeds the app name from resources and a store link built from this
			// application's own package name. Any exception while building or sending it is caught
			// and discarded, and the activity stays open.
			try {
				String text = "The app of " + this.getString (R.string.app_name) 
								+ " is an application that repeats everything you say with a funny voice. You can also let him do all kinds of games. Therefore I highly recommend it to you, sincerely hope you will love it. https://play.google.com/store/apps/details?id="
								+ getApplication ().getPackageName () + " ";
				Browser.sendString(this, text);
			} catch (Exception e) {
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dialoglib);
        
        // Every lookup must find an ImageView in dialoglib, or the cast or the setOnClickListener
        // call that follows fails and onCreate throws.
        closeButton = (ImageView)findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        belleButton = (ImageView)findViewById(R.id.belle);
        belleButton.setOnClickListener(this);
        stewButton = (ImageView)findViewById(R.id.stew);
        stewButton.setOnClickListener(this);
        hostButton = (ImageView)findViewById(R.id.host);
        hostButton.setOnClickListener(this);
        carButton = (ImageView)findViewById(R.id.car);
        carButton.setOnClickListener(this);
        nurseButton = (ImageView)findViewById(R.id.nurse);
        nurseButton.setOnClickListener(this);
        shareButton = (ImageView)findViewById(R.id.share);
        shareButton.setOnClickListener(this);
	}

}
