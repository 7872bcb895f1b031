package com.solvobex.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CaptureManagerTest {
    /** Every sample the microphone gives; a level of 100 has a mean square of 10^4, so 40 dB. */
    private static volatile short sSample;

    private static double awaitLevel(double expected) throws InterruptedException {
        for (int i = 0; i < 200 && CaptureManager.getInstance().getAudioDecible() != expected; i++) {
            Thread.sleep(10);
        }
        return CaptureManager.getInstance().getAudioDecible();
    }

    @Test
    public void levelFollowsTheMicrophoneUntilStoppedAndAfterRecapture() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, sSample);
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        CaptureManager capture = CaptureManager.getInstance();
        try {
            sSample = 100;
            capture.captureAudio();
            assertEquals(40.0, awaitLevel(40.0), 1e-9);

            capture.stopRecord();
            sSample = 1000;
            Thread.sleep(100);
            assertEquals(40.0, capture.getAudioDecible(), 1e-9);

            capture.reCaptureAudio();
            assertEquals(60.0, awaitLevel(60.0), 1e-9);
            // while capturing, reCaptureAudio stops the running capture and starts a new one, which
            // alone reads the samples given after it returns
            capture.reCaptureAudio();
            sSample = 10;
            assertEquals(20.0, awaitLevel(20.0), 1e-9);
            capture.stopRecord();
            Thread.sleep(100);
            assertTrue(uncaught.toString(), uncaught.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
