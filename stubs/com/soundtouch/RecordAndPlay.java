/*
 * Stand-in for the SoundTouch record-and-play voice library, which cannot be had here: it listens
 * to the microphone, keeps what is said and plays it back at a higher rate (the funny voice).
 */
package com.soundtouch;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

public class RecordAndPlay {

	public interface RPListener {
		void RP_OnError();

		void RP_OnStartRecord();

		void RP_OnStopRecord();

		void RP_OnStartPlay();

		void RP_OnStopPlay();
	}

	private static final int RATE = 8000;
	private static final int LOUD = 2000;
	private final RPListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile Thread session;

	public RecordAndPlay(RPListener listener) {
		this.listener = listener;
	}

	public boolean isRunning() {
		return session != null;
	}

	public void ReadyRecordAndPlay() {
		session = new Thread(this::listen);
		session.start();
	}

	public void StopRecordOrPlay() {
		session = null;
	}

	private void listen() {
		int size = Math.max(RATE / 5, AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
		AudioRecord mic = null;
		try {
			mic = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
			mic.startRecording();
		} catch (RuntimeException e) {
			// no microphone: handled below
		}
		if (mic == null || mic.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			session = null;
			main.post(listener::RP_OnError);
			return;
		}
		byte[] buffer = new byte[size];
		ByteArrayOutputStream clip = new ByteArrayOutputStream();
		int quiet = 0;
		while (session == Thread.currentThread()) {
			int read = mic.read(buffer, 0, size);
			boolean loud = peak(buffer, read) > LOUD;
			if (clip.size() == 0 && !loud) continue;
			if (clip.size() == 0) main.post(listener::RP_OnStartRecord);
			clip.write(buffer, 0, Math.max(read, 0));
			quiet = loud ? 0 : quiet + read / 2;
			if (quiet >= RATE) {
				main.post(listener::RP_OnStopRecord);
				mic.stop();
				play(clip.toByteArray());
				clip.reset();
				quiet = 0;
				mic.startRecording();
			}
		}
		mic.stop();
		mic.release();
	}

	private void play(byte[] clip) {
		main.post(listener::RP_OnStartPlay);
		int rate = RATE * 3 / 2;
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
		track.play();
		track.write(clip, 0, clip.length);
		track.stop();
		track.release();
		main.post(listener::RP_OnStopPlay);
	}

	private static int peak(byte[] buffer, int length) {
		int peak = 0;
		for (int i = 0; i + 1 < length; i += 2)
			peak = Math.max(peak, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
		return peak;
	}
}
