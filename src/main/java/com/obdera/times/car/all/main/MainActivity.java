/*
 * Hosts the talking character. onCreate sets the screen scale, builds a StageView inside the
 * BgLayout container and wires its touches; RecordAndPlay then reports recording and playback
 * through the RP_ callbacks, which switch the stage's actions and animator. The activity also
 * opens DialogActivity by chance, stops the reminder service, and flags the visit in the "Car"
 * preferences that RemindService reads when it is destroyed. A screen-bright wake lock is taken in
 * onResume and released on user leave, on the next onResume, or in onDestroy.
 */
package com.obdera.times.car.all.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.abc.android.api.UAInterface;
import com.obdera.times.car.all.CandroidActivity;
import com.obdera.times.car.all.R;
import com.soundtouch.RecordAndPlay;
import com.soundtouch.RecordAndPlay.RPListener;
import com.zjr.admanager.AdManager;

import java.util.Random;

public class MainActivity extends CandroidActivity implements RPListener{

	public RecordAndPlay recorder;
	private Random random = new Random();
	private AboutDialog aboutDialog;
	private InfoDialog infoDialog;
	private StageView stage;
	private PowerManager.WakeLock wakeLock = null;


	/**
	 * nextInt can be negative, but a remainder of zero occurs for multiples of factor of either
	 * sign, so the chance is about 1/factor. With factor 3, about one call in three returns true.
	 * A factor of 0 throws ArithmeticException.
	 */
	public boolean randomChance(int factor) {
		return random.nextInt() % factor == 0;
	}

	public void startRecording() {
		// The running check keeps a second start from restarting a recorder that is already busy.
		if (recorder != null && !recorder.isRunning())
			recorder.ReadyRecordAndPlay();
	}

	public void stopRecording() {
		if (recorder != null)
			recorder.StopRecordOrPlay();
	}
	
	public void showExitDialog() {
		new AlertDialog.Builder(MainActivity.this)
		 	.setTitle(getResources().getText(R.string.dialog_title))
		 	.setIcon(R.drawable.info)
		 	.setMessage(getResources().getText(R.string.dialog_message))
		 	.setPositiveButton(getResources().getText(R.string.dialog_positive), new PositiveClickListener(this))
		 	.setNegativeButton(getResources().getText(R.string.dialog_negative), new NegativeClickListener(this))
		 	.create()
		 	.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		recorder = new RecordAndPlay(this);

		// The display metrics and both scale factors are filled in before the stage is built, and
		// StageView receives these metrics. Scale is measured against a 320 by 480 base, so a 720
		// by 1280 screen gives scaleX 2.25 and scaleY about 2.67.
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(getScreenMetrics());
		ScreenScale.scaleX = getWindowManager().getDefaultDisplay().getWidth() / 320.0f;
		ScreenScale.scaleY = getWindowManager().getDefaultDisplay().getHeight() / 480.0f;
		setLocalKMValue(true);

		setContentView(R.layout.main);
		
		MainSetup.init(this);

		LinearLayout stageHolder = (LinearLayout) findViewById(R.id.BgLayout);

		stage = new StageView(this, getScreenMetrics());
		stageHolder.addView(stage);
		
		// Stage에 터치 이벤트 등록
		stage.setOnTouchListener(TouchHelper.createListener(stage, this));
		
		// Recording is stopped before DialogActivity covers this one.
		if (randomChance(3)) {
			stopRecording();
			Intent intent = new Intent(this, DialogActivity.class);
			startActivity(intent);
		}
		
		Intent serviceIntent = new Intent();
		serviceIntent.setAction("com.obdera.times.car.all.main.RemindService");
		serviceIntent.setPackage(getPackageName()); // service intents must be explicit since Android 5
		stopService(serviceIntent); // 서비스  종료 

		
		// RemindService.onDestroy reads this flag, resets the stored reminder level to 1 when the
		// visit is recent, and clears the flag.
		SharedPreferences prefs = getSharedPreferences("Car", MODE_PRIVATE);       
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isStopActivity", true);
        editor.commit();
		
		UAInterface.initUAPush(this);
		AdManager.startkuguopush(this); // kuguou 초기화 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving through the exit dialog gives no user-leave hint, so the lock is released here.
		if(wakeLock != null){
			wakeLock.release();
			wakeLock = null;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed to ask for confirmation; every other key is reported unhandled, and
		// super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.info:
			infoDialog = new InfoDialog(this);
			infoDialog.show();
			break;
		case R.id.about:
			aboutDialog = new AboutDialog(MainActivity.this, R.layout.about);
			aboutDialog.show();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (recorder != null)
			recorder.StopRecordOrPlay();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		stage.animator.start();
		stage.idleAction.play();
		stage.state = 12;
	}

	@Override
	protected void onResume() {
		super.onResume();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);  
		PowerManager pm =  (PowerManager)getSystemService(Context.POWER_SERVICE); 
		// Releasing the lock left from an earlier resume keeps repeated resumes from stacking
		// acquisitions before the field is replaced.
		if(wakeLock != null){
			wakeLock.release();
		}
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "LW");
		wakeLock.acquire();
	}

	@Override
	protected void onUserLeaveHint() {
		// 사라지기 직전...
		if(wakeLock != null){
			// Nulling the field after release keeps onResume and onDestroy from releasing the same
			// lock a second time.
			wakeLock.release();
	        wakeLock = null;
		}
	}

	@Override
	public void RP_OnError() {
		
	}

	@Override
	public void RP_OnStartPlay() {
		stage.resetActions();
		stage.playAction.play();
		stage.state = 13;
		stage.animator.start();
	}

	@Override
	public void RP_OnStartRecord() {
		stage.resetActions();
		stage.recordAction.play();
		stage.animator.start();
	}

	@Override
	public void RP_OnStopPlay() {
		// Stopping playback halts the animator and clears its running flag. A stopped recording,
		// by contrast, only resets the actions and leaves the animator as it was.
		stage.resetActions();
		stage.animator.stop();
		stage.animator.running = false;
	}

	@Override
	public void RP_OnStopRecord() {
		stage.resetActions();
	}
}
