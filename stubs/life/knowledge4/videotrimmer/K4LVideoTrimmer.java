/*
 * Stand-in for the K4L video trimmer view library: a small working replacement with the members
 * the app calls. It shows the video in a VideoView and lets the user set a [left, right] range in
 * ms over the video's duration with two SeekBars. setMaxDuration takes seconds and
 * setMinDuration ms; they bound the range's length. pause() pauses the video and resume(true)
 * resumes it.
 */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.IOException;

import unnamed.TrimVideoListener;
import unnamed.VideoTrimmerListener;

public class K4LVideoTrimmer extends FrameLayout {
    /** Kept for the host screen: it sets this on pause and reads it on resume. */
    public boolean paused;
    private final VideoView videoView;
    private final SeekBar leftBar;
    private final SeekBar rightBar;
    private int duration, left, right;
    private long maxDurationMs = Integer.MAX_VALUE, minDurationMs;
    private boolean cutoutMode;
    private TrimVideoListener trimListener;
    private VideoTrimmerListener videoListener;
    private Object progressCallback, completeCallback;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        leftBar = new SeekBar(context);
        rightBar = new SeekBar(context);
        column.addView(leftBar);
        column.addView(rightBar);
        addView(column);
        SeekBar.OnSeekBarChangeListener thumbs = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    moveThumb(bar == leftBar, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        leftBar.setOnSeekBarChangeListener(thumbs);
        rightBar.setOnSeekBarChangeListener(thumbs);
    }

    /** Shows the video and spans the range over its duration, read with MediaMetadataRetriever. */
    public void setVideoPath(String path) {
        duration = 0;
        if (path != null) {
            videoView.setVideoPath(path);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                // no duration: the range stays empty
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    // nothing is left to free
                }
            }
        }
        leftBar.setMax(duration);
        rightBar.setMax(duration);
        left = 0;
        right = (int) Math.min(duration, maxDurationMs);
        showRange();
    }

    /** Moves one end of the range, keeping its length within the min and max durations. */
    void moveThumb(boolean leftThumb, int value) {
        if (leftThumb) {
            left = (int) Math.max(Math.max(0, right - maxDurationMs), Math.min(value, right - minDurationMs));
        } else {
            right = (int) Math.min(Math.min(duration, left + maxDurationMs), Math.max(value, left + minDurationMs));
        }
        showRange();
        if (trimListener != null) {
            trimListener.onTrimmerAction();
        }
    }

    private void showRange() {
        leftBar.setProgress(left);
        rightBar.setProgress(right);
    }

    public int getLeftPos() {
        return left;
    }

    public int getRightPos() {
        return right;
    }

    public int getDiffrence() {
        return duration == 0 ? 0 : right - left;
    }

    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000L;
    }

    public void setMinDuration(int millis) {
        minDurationMs = millis;
    }

    public void setCutoutMode(boolean cutoutMode) {
        this.cutoutMode = cutoutMode;
    }

    public void setOnTrimVideoListener(TrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(VideoTrimmerListener listener) {
        videoListener = listener;
    }

    public void setOnProgressCallback(Object callback) {
        progressCallback = callback;
    }

    public void setOnCompleteCallback(Object callback) {
        completeCallback = callback;
    }

    /** Pauses the video. */
    public void pause() {
        videoView.pause();
    }

    /** Resumes the video when play is true. */
    public void resume(boolean play) {
        if (play) {
            videoView.start();
        }
    }
}
