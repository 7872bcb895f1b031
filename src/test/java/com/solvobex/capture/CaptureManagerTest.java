/*
 * Robolectric tests of CaptureManager's audio level. The first test feeds a fake microphone,
 * through ShadowAudioRecord, that repeats one sample value, and polls the level as it follows each
 * capture, stop and recapture. The second uses a shadow whose startRecording throws, and checks
 * the logs and that the level is unchanged. The level is set from a thread other than the test, so
 * tests poll it and collect uncaught exceptions.
 */
package com.solvobex.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import com.cyrefen.square.AppLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CaptureManagerTest {
    /** Every sample the microphone gives; a level of 100 has a mean square of 10^4, so 40 dB. */
    private static volatile short sSample;

    /**
     * Polls every 10 ms, up to about 2 s, until the level equals the expected value exactly. It
     * then returns the current value either way, so a failing assertion shows the real level.
     */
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
                // Fills the whole requested range with the current sample and reports it all as
                // read.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, sSample);
                try {
                    // The 1 ms sleep paces the reading loop. An interrupt is re-flagged rather
                    // than swallowed, so a stopping reader still sees it.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Catches exceptions from capture threads; the previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        CaptureManager capture = CaptureManager.getInstance();
        try {
            sSample = 100;
            capture.captureAudio();
            // Sample 100 gives a mean square of 10^4, and 10·log10(10^4) = 40 dB.
            assertEquals(40.0, awaitLevel(40.0), 1e-9);

            capture.stopRecord();
            // A new sample after stopping must not move the level, which shows no reader is still
            // running.
            sSample = 1000;
            Thread.sleep(100);
            assertEquals(40.0, capture.getAudioDecible(), 1e-9);

            capture.reCaptureAudio();
            // Sample 1000 gives a mean square of 10^6, so 60 dB.
            assertEquals(60.0, awaitLevel(60.0), 1e-9);
            // while capturing, reCaptureAudio stops the running capture and starts a new one, which
            // alone reads the samples given after it returns
            capture.reCaptureAudio();
            sSample = 10;
            // Sample 10 gives a mean square of 10^2, so 20 dB.
            assertEquals(20.0, awaitLevel(20.0), 1e-9);
            capture.stopRecord();
            Thread.sleep(100);
            // The message lists any exceptions caught.
            assertTrue(uncaught.toString(), uncaught.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /** A microphone that is missing or not permitted: the recorder will not start. */
    @Implements(AudioRecord.class)
    public static class ShadowMicrophoneThatWillNotStart {
        /** The buffer size, should CaptureManager first load under this shadow. */
        @Implementation
        protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
            return 640;
        }

        @Implementation
        public void startRecording() {
            throw new IllegalStateException("microphone unavailable");
        }
    }

    @Test
    @Config(shadows = ShadowMicrophoneThatWillNotStart.class)
    public void aMicrophoneThatWillNotStartKeepsTheLevelAndLetsCaptureStartAgain() throws Exception {
        CaptureManager capture = CaptureManager.getInstance();
        // The level before any attempt, which the failed attempts must leave exactly as it was.
        double level = capture.getAudioDecible();
        for (int attempt = 1; attempt <= 2; attempt++) {
            capture.captureAudio();
            // Waits for the attempt's "sound" log line, then 100 ms more for the failed attempt to
            // finish.
            for (int i = 0; i < 200 && AppLogs.of("sound").size() < attempt; i++) {
                Thread.sleep(10);
            }
            Thread.sleep(100);
        }
        // Each failed start logs exactly one line under "sound".
        assertEquals(2, AppLogs.of("sound").size());
        // contains checks for exact equality with a logged message.
        assertFalse(AppLogs.of("CaptureManager").contains("is capturing audio"));
        assertEquals(level, capture.getAudioDecible(), 0);
        capture.stopRecord();
    }
}
