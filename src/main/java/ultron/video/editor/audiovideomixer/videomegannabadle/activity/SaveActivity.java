/*
 * Runs the save on a worker thread and finishes on the main thread, with RESULT_OK on success or a
 * toast of the error otherwise. save opens both inputs, picks the first video track and the first
 * audio track, and adds both to one MPEG-4 muxer. It then copies the video span and the audio span
 * through copySamples. Times arrive in milliseconds or seconds and become microseconds before the
 * thread starts.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.activity;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import ultron.video.editor.audiovideomixer.videomegannabadle.R;

import unnamed.CreationHelper;

/**
 * Writes a new creation: the video's track from "leftpos" for "endpos" ms and the chosen audio's
 * track from CreationHelper.audioStartSeconds for at most audioDurationSeconds, no longer than the
 * video part, copied sample by sample into an .mp4 in CreationHelper.creationFolder.
 */
public class SaveActivity extends AppCompatActivity {
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        final String videoPath = getIntent().getStringExtra("videopath");
        final String audioPath = getIntent().getStringExtra("audio");
        // The extras are in milliseconds and the media classes work in microseconds, so 2500 ms
        // becomes 2,500,000.
        final long startUs = getIntent().getLongExtra("leftpos", 0) * 1000;
        final long lengthUs = getIntent().getLongExtra("endpos", 0) * 1000;
        final long audioStartUs = CreationHelper.audioStartSeconds * 1000000L;
        // The 1000000L literal keeps the product in long, and the min stops the audio outlasting
        // the video: 30 s of audio against a 10000 ms video gives 10,000,000.
        final long audioLengthUs = Math.min(CreationHelper.audioDurationSeconds * 1000000L, lengthUs);
        // Extraction and muxing block until the file is written, so they run off the main thread,
        // and the result is handled back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String error = save(videoPath, startUs, lengthUs, audioPath, audioStartUs, audioLengthUs);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            setResult(RESULT_OK);
                        } else {
                            Toast.makeText(SaveActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /** Returns null when the creation was written, else why not; a failed save leaves no file. */
    private String save(String videoPath, long startUs, long lengthUs, String audioPath, long audioStartUs,
            long audioLengthUs) {
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        File folder = new File(CreationHelper.creationFolder);
        File output = new File(folder, "creation_" + System.currentTimeMillis() + ".mp4");
        try {
            int videoTrack = selectTrack(video, videoPath, "video/");
            // Both tracks are checked before the folder or muxer is made, so a missing track
            // returns without touching the disk.
            if (videoTrack < 0) {
                return "No video track to save";
            }
            int audioTrack = selectTrack(audio, audioPath, "audio/");
            if (audioTrack < 0) {
                return "No audio track to save";
            }
            folder.mkdirs();
            MediaMuxer muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            try {
                MediaFormat videoFormat = video.getTrackFormat(videoTrack);
                MediaFormat audioFormat = audio.getTrackFormat(audioTrack);
                // All tracks must be added before start, and samples can be written only after it;
                // the returned indexes are the output track numbers.
                int videoOut = muxer.addTrack(videoFormat);
                int audioOut = muxer.addTrack(audioFormat);
                muxer.start();
                copySamples(video, videoFormat, startUs, lengthUs, muxer, videoOut);
                copySamples(audio, audioFormat, audioStartUs, audioLengthUs, muxer, audioOut);
                muxer.stop();
            } finally {
                // Released even when a copy or stop throws, and before the outer catch deletes the
                // file.
                muxer.release();
            }
            return null;
        } catch (IOException | RuntimeException e) {
            // Removes any partial output; the early track failures return before this point, so
            // they never create a file.
            output.delete();
            return "Could not save: " + e.getMessage();
        } finally {
            video.release();
            audio.release();
        }
    }

    /** Selects the first track whose mime type starts with the prefix; -1 when there is none. */
    private static int selectTrack(MediaExtractor extractor, String path, String mimePrefix) {
        if (path == null || path.isEmpty()) {
            return -1;
        }
        try {
            extractor.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                // readSampleData returns samples only from selected tracks, so this selection
                // decides what gets copied.
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /** Copies the selected track's samples from startUs for lengthUs, their times made relative. */
    private static void copySamples(MediaExtractor extractor, MediaFormat format, long startUs, long lengthUs,
            MediaMuxer muxer, int outTrack) {
        int bufferSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : DEFAULT_BUFFER_SIZE;
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Seeking to the sync sample at or before startUs means the first written sample decodes
        // on its own, so the copy may start a little early.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // Output times count from the first sample read, not from startUs: with startUs 2,000,000
        // and a sync sample at 1,500,000, samples stop once a time reaches 1,500,000 + lengthUs.
        long firstUs = -1;
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            long timeUs = extractor.getSampleTime();
            if (firstUs < 0) {
                firstUs = timeUs;
            }
            // The bound is exclusive, so lengthUs 0 writes no sample.
            if (timeUs - firstUs >= lengthUs) {
                break;
            }
            info.set(0, size, timeUs - firstUs, extractor.getSampleFlags());
            muxer.writeSampleData(outTrack, buffer, info);
            extractor.advance();
        }
    }
}
