package com.example.ishow.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
	private MediaRecorder recorder;

	/**
	 * @return double 振幅的最大值和标准值2700之比
	 */
	public double getNormalizedAmplitude() {
		// Peak amplitude since the last call divided by 2700, e.g. 5400 gives 2.0. Returns 0 when
		// not recording.
		return (recorder != null) ? (recorder.getMaxAmplitude() / 2700.0) : 0;
	}

	/**
	 * 开始录制
	 */
	public void startRecording(File sample) {

		// A new recorder is made on every call. Source, format, encoder and output file must be
		// set in this order before prepare.
		recorder = new MediaRecorder();

		// 音频源
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 输出格式
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		// 音频编码
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// 输出文件目录
		recorder.setOutputFile(sample.getAbsolutePath());

		// A failed prepare or start is logged, and the recorder is released and cleared.
		try {
			recorder.prepare();
			// 开始录制
			recorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}

	}

	/**
	 * 停止录制，释放recorder
	 */
	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// Stopped before any audio was recorded: there is no take, and the recorder is
				// still released.
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
}
