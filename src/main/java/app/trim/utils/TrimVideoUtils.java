/*
 * Copies the audio and video samples of an MP4 that lie between two times into a new MP4, using
 * MediaExtractor and MediaMuxer. trim() checks the source, picks the output file and hands
 * copySamples to BackgroundExecutor, then posts the outcome back to the main thread through
 * UiThreadExecutor. copySamples maps each selected extractor track to a muxer track, seeks once,
 * then writes samples until the end time or the end of the file, shifting their times so the
 * output starts at zero.
 */
package app.trim.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import app.trim.executor.BackgroundExecutor;
import app.trim.executor.UiThreadExecutor;
import app.trim.listener.OnTrimVideoListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Cuts a part out of an MP4 video without re-encoding: the samples of every audio and video track
 * between the start and the end time are copied into a new MP4 file. The copy starts at the key
 * frame at or before the start time, so the result may begin slightly earlier.
 */
public final class TrimVideoUtils {
    private static final String TAG = TrimVideoUtils.class.getSimpleName();
    private static final int BUFFER_SIZE = 1024 * 1024;

    private TrimVideoUtils() {
    }

    /**
     * Trims src to [startMs, endMs] on a background thread. The listener hears onStartTrim at once,
     * then onFinishTrim on the main thread with the path of the new file, or with null if the
     * video could not be trimmed.
     */
    public static void trim(final File src, final long startMs, final long endMs,
                            final OnTrimVideoListener listener) throws IOException {
        // This is thrown on the caller's thread before onStartTrim, so a missing file never
        // reaches the listener.
        if (!src.exists()) {
            throw new IOException("video file not found: " + src);
        }
        // The output goes next to the source when that folder is writable, otherwise into
        // java.io.tmpdir. It is named trim_ followed by the current millis and .mp4.
        final File dst = new File(src.getParentFile() != null && src.getParentFile().canWrite()
                ? src.getParentFile() : new File(System.getProperty("java.io.tmpdir")),
                "trim_" + System.currentTimeMillis() + ".mp4");
        listener.onStartTrim();
        // Task id "" is shared with the thumbnail loader, so cancelAll("", ...) also cancels a
        // trim in progress.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("") {
            @Override
            public void execute() {
                String result = null;
                try {
                    // Milliseconds become microseconds, the unit MediaExtractor uses: 1500 ms
                    // becomes 1,500,000 µs.
                    copySamples(src, dst, startMs * 1000, endMs * 1000);
                    result = dst.getAbsolutePath();
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "trim failed", e);
                }
                // The result is copied into a final local so the lambda can use it. A null value
                // tells the listener that the trim failed.
                final String url = result;
                // Posted with delay 0, so onFinishTrim always runs on the main thread.
                UiThreadExecutor.runTask("", () -> listener.onFinishTrim(url), 0);
            }
        });
    }

    private static void copySamples(File src, File dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src.getAbsolutePath());
            muxer = new MediaMuxer(dst.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Keys are extractor track indices and values are the muxer track indices that
            // addTrack returned. Tracks of other MIME types are neither selected nor added.
            Map<Integer, Integer> trackMap = new HashMap<>();
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    // Every track has to be added before muxer.start(), which is why this loop
                    // comes first.
                    trackMap.put(i, muxer.addTrack(format));
                }
            }
            if (trackMap.isEmpty()) {
                throw new IOException("no audio or video track in " + src);
            }
            // start() must come after all addTrack calls and before any writeSampleData call.
            muxer.start();
            // SEEK_TO_PREVIOUS_SYNC lands on the key frame at or before startUs, so the first
            // video sample can be decoded. E.g. a start of 5.2 s with key frames every 2 s begins
            // the copy at 4.0 s.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstSampleUs = -1;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.offset = 0;
                // readSampleData returns a negative size once the selected tracks are exhausted,
                // which ends the loop.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long sampleTime = extractor.getSampleTime();
                // The first sample of any track past endUs ends the copy for all tracks. A sample
                // exactly at endUs is still written.
                if (sampleTime > endUs) {
                    break;
                }
                // One offset for all tracks keeps audio and video in step. With the first sample
                // at 4,000,000 µs, a sample at 5,200,000 µs is written at 1,200,000 µs.
                if (firstSampleUs < 0) {
                    firstSampleUs = sampleTime;
                }
                // Times in the new file start at zero.
                info.presentationTimeUs = sampleTime - firstSampleUs;
                // Only the sync flag is carried over, as the muxer's key-frame flag; all other
                // sample flags are dropped.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                // Samples whose track has no entry in the map are not written.
                Integer track = trackMap.get(extractor.getSampleTrackIndex());
                if (track != null) {
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            // This is reached only when the loop ends normally. On an exception, the finally block
            // releases the muxer without stopping it.
            muxer.stop();
        } finally {
            // Both objects are released on every path. muxer stays null if setDataSource or the
            // MediaMuxer constructor threw.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
