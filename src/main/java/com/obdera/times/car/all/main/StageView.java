/*
 * Draws the character as one of three two-frame actions (idle, record and play), stepped by an
 * Animator that reposts itself on the view every 100 ms. current returns the first playing action
 * in the order idle, record, play, so starting another action takes resetActions first, as idle
 * does. A touch-down returns the view to idle, with state 12, and asks MainActivity to record
 * again.
 */
package com.obdera.times.car.all.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.obdera.times.car.all.R;

/**
 * The character: draws the frame of whichever action plays, stepped by the animator.
 */
public class StageView extends View {

	/** A looping run of frames. */
	public class Action {
		final int[] frames;
		int frame;
		public boolean playing;

		Action(int... frames) {
			this.frames = frames;
		}

		public void play() {
			frame = 0;
			playing = true;
		}
	}

	/** Steps the playing action's frame about ten times a second while running. */
	public class Animator implements Runnable {
		public boolean running;

		public void start() {
			// The running check stops a second start from queueing a second callback, which would
			// step the frames twice as fast.
			if (!running) postDelayed(this, 100);
			running = true;
		}

		public void stop() {
			removeCallbacks(this);
			running = false;
		}

		@Override
		public void run() {
			Action action = current();
			// The modulo wraps a two-frame action as 0, 1, 0, 1; with no action playing, the view
			// is only redrawn.
			if (action != null) action.frame = (action.frame + 1) % action.frames.length;
			invalidate();
			postDelayed(this, 100);
		}
	}

	public final Action idleAction = new Action(R.drawable.idle1, R.drawable.idle2);
	public final Action recordAction = new Action(R.drawable.record1, R.drawable.record2);
	public final Action playAction = new Action(R.drawable.play1, R.drawable.play2);
	public final Animator animator = new Animator();
	public int state;

	public StageView(Context context, DisplayMetrics metrics) {
		super(context);
		setMinimumWidth(metrics.widthPixels);
		setMinimumHeight(metrics.heightPixels);
		idle();
	}

	private void idle() {
		resetActions();
		idleAction.play();
		state = 12;
		animator.start();
	}

	public void resetActions() {
		idleAction.playing = recordAction.playing = playAction.playing = false;
	}

	Action current() {
		for (Action action : new Action[] {idleAction, recordAction, playAction})
			if (action.playing) return action;
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Action action = current();
		int id = action != null ? action.frames[action.frame] : idleAction.frames[0];
		Drawable frame = getResources().getDrawable(id);
		// Bounds are the 320 by 480 design size multiplied by the ScreenScale factors, anchored at
		// the top left.
		frame.setBounds(0, 0, (int) (320 * ScreenScale.scaleX), (int) (480 * ScreenScale.scaleY));
		frame.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			idle();
			((MainActivity) getContext()).startRecording();
		}
		return true;
	}
}
