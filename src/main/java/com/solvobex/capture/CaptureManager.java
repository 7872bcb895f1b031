package com.solvobex.capture;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Singleton that samples the microphone level on a background thread. The latest value goes into a
 * static field that getAudioDecible reads.
 */
public class CaptureManager {

    protected static native void NativeOnCaptureAduioDecible(int decible);

    private static final String TAG = "CaptureManager";

    private AudioRecord mAudioRecord = null;
    private volatile boolean isGetVoiceRun = false;
    private Object mLock = null;
    private static CaptureManager mInstance;


    private static final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum buffer for 8 kHz, 16-bit mono capture. The sample buffer is sized to match.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    private short[] buffer  = new short[BUFFER_SIZE];
    private static volatile double nowAudioDecibel = 0;

    private CaptureManager() {
        mLock = new Object();
    }

    public static CaptureManager getInstance() {
        // Lazy init without a lock, so getInstance is meant to be called from a single thread.
        if (mInstance == null) {
            mInstance = new CaptureManager();
        }
        return mInstance;
    }

    public void captureAudio() {
        // Prevents a second capture thread from starting until stopRecord clears the flag.
        if (isGetVoiceRun) {
            Log.e(TAG, "is capturing audio");
            return;
        }
        isGetVoiceRun = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
                if (null == mAudioRecord) {
                    Log.e("sound", "mAudioRecord init failed");
                    return;
                }
                AudioRecord record = mAudioRecord;

                try {
                    mAudioRecord.startRecording();
                } catch (Exception e) {
                    Log.e("sound", e.getMessage());
                    // Nothing to sample: the recorder is released, so a later capture can start
                    synchronized (mLock) {
                        if (mAudioRecord == record) {
                            record.release();
                            mAudioRecord = null;
                            isGetVoiceRun = false;
                        }
                    }
                    return;
                }

                // Sample the microphone level until stopRecord releases this thread's recorder
                while (true) {
                    synchronized (mLock) {
                        if (mAudioRecord != record) {
                            return;
                        }
                        nowAudioDecibel = getNowAudioDecible();
                    }
                }
            }
        });
        thread.start();
    }

    private double getNowAudioDecible() {
        int read = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
        if (read <= 0) {
            // An error code or an empty read keeps the last level
            return nowAudioDecibel;
        }
        long v = 0;
        for (int i = 0; i < read; i++) {
            // Sum of squared 16-bit samples, held in a long so the int product cannot overflow the
            // total.
            v += (buffer[i] * buffer[i]);
        }
        // The mean square energy is expressed in dB. For example, an average square of 1000 gives
        // 10 * log10(1000) = 30. Only the samples read are summed.
        return 10 * Math.log10(v / (double) read);
    }

    public void stopRecord() {
        // Under the lock, so the capture thread never reads a released recorder; it sees the
        // change and ends.
        synchronized (mLock) {
            // A capture whose microphone would not start has released its recorder already
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
            }
            mAudioRecord = null;
            isGetVoiceRun = false;
        }
    }

    public void reCaptureAudio() {
        // A running capture is stopped first, since captureAudio refuses a second one.
        if (isGetVoiceRun) {
            stopRecord();
        }
        captureAudio();
    }

    /**
     * Returns the last sample taken, or 0 if no capture has run.
     */
    public double getAudioDecible() {
        return nowAudioDecibel;
    }
}
