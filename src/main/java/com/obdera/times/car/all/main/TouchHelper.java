package com.obdera.times.car.all.main;

/**
 * Holds the stage that StageTouchListener forwards touches to.
 */
class TouchHelper {
	static StageView stage;

	static StageTouchListener createListener(StageView stage, MainActivity activity) {
		TouchHelper.stage = stage;
		return new StageTouchListener();
	}
}
