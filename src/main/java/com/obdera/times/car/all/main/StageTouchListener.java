/*
 * Touch listener that ignores the touched view and forwards each event to the stage TouchHelper
 * holds statically, which must be set before touches arrive.
 */
package com.obdera.times.car.all.main;

import android.view.MotionEvent;
import android.view.View;

class StageTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return TouchHelper.stage.onTouchEvent(event);
	}

}
