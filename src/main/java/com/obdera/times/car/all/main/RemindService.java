/*
 * Schedules a repeating RemindTask and, when stopped, rewrites the reminder interval stored under
 * "time" in the "Car" preferences. onStart loads that value as reminderLevel, records whether an
 * activity started the service, and replaces any running timer. onDestroy cancels the timer and
 * maps the level to the next interval, unless MainActivity has flagged a recent visit.
 */
package com.obdera.times.car.all.main;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Timer;

public class RemindService extends Service {

	String remindTitle = "Talking Car Show Girl remind news";
	
	String appName = "Talking Car Show Girl";
	String idleMessage = "You have a long time no and I play!";
	String playMessage = "what are you doing? Come and play with me for a while! Master";
	String boredMessage = "So boring! Play with me for a while!";
	String visitMessage = "Has your place, have been in my company!";
	String happyMessage = "Dear master, with you, I'm very happy";
	
	private Timer timer;
	SharedPreferences prefs;
	
	NotificationManager notificationManager;
	
	boolean startedFromActivity;
	
	// The level of reminding
	public int reminderLevel = 1;
	
	/**
	 * Ids 0 to 4 select one of the five message fields; any other id gives null.
	 */
	final String getMessage(int id) {
		String result = null;
		
		switch(id) {
		case 0: result = idleMessage; break;
		case 1: result = playMessage; break;
		case 2: result = boredMessage; break;
		case 3: result = visitMessage; break;
		case 4: result = happyMessage; break;
		}
		
		return result;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service runs only through start and stop calls.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) timer.cancel();
		
		// 레벨에 따른 시간 알람 설정 
		prefs = getSharedPreferences("Car", MODE_PRIVATE); 
		boolean isStop = prefs.getBoolean("isStopActivity", false);
		long closeTime = prefs.getLong("closeTime", 0);
		long remindTime = System.currentTimeMillis();
		
		SharedPreferences.Editor editor = prefs.edit();	
		
		// 16일 이내에 메인 화면에 들어갔다 나올 경우... 
		if(isStop && remindTime - closeTime < 1382400000L){
			editor.putBoolean("isStopActivity", false);
			editor.putInt("time", 1);
		}else{
			// Each band of levels maps to one stored value; for example, level 6 falls in 5 to 8
			// and stores 4. A level of 0 or below, or 64 and above, matches no band and leaves the
			// stored value unchanged.
			if(this.reminderLevel >= 1 && this.reminderLevel <= 2){
				editor.putInt("time", 1);
			}else if(this.reminderLevel >= 3 && this.reminderLevel <= 4){
				editor.putInt("time", 2);
			}else if(this.reminderLevel >= 5 && this.reminderLevel <= 8){
				editor.putInt("time", 4);
			}else if(this.reminderLevel >= 9 && this.reminderLevel <= 16){
				editor.putInt("time", 8);
			}else if(this.reminderLevel >= 17 && this.reminderLevel <= 32){
				editor.putInt("time", 16);
			}else if(this.reminderLevel >= 33 && this.reminderLevel <= 63){
				editor.putInt("time", 32);
			}
		}
		
		editor.commit();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// 레벨 로드 
		prefs = getSharedPreferences("Car", MODE_PRIVATE); 
		reminderLevel = prefs.getInt("time", 1);
		

		// 서비스를 트리거시킨 액티비티 확인
		// A sticky restart after the process was killed passes a null intent and keeps the flag.
		if (intent != null) {
			Bundle b = intent.getExtras();
			startedFromActivity = (Boolean)b.get("isStartActivity");
		}
		
		// Cancelling the previous timer before creating a new one keeps a repeated start from
		// running two schedules at once.
		if (timer != null) timer.cancel();
		timer = new Timer();
		
		timer.schedule(new RemindTask(this),
				1000 * 60 * 30, // 30분 이후에 실행
				1000 * 60 * 60 * 24); // 24시간마다 실행
	}
	
}
