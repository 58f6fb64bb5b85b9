/*
 * Starts the activity's recording, then makes the photo button open PopActivity with one file
 * picked at random from the assets pic folder, passed under the extra "bmpValue" as a path such as
 * "pic/name".
 */
package com.obdera.times.car.all.main;

import android.content.Intent;
import android.view.View;

import com.obdera.times.car.all.R;

import java.io.IOException;
import java.util.Random;

/**
 * Starts listening and wires the photo button to PopActivity with a random picture from assets/pic.
 */
class MainSetup {

	static void init(final MainActivity activity) {
		activity.startRecording();
		activity.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					String[] pictures = activity.getAssets().list("pic");
					Intent intent = new Intent(activity, PopActivity.class);
					// The list gives bare file names, so the folder prefix is added back; with
					// three files, nextInt(3) picks index 0, 1 or 2.
					intent.putExtra("bmpValue", "pic/" + pictures[new Random().nextInt(pictures.length)]);
					activity.startActivity(intent);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
