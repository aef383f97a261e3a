/*
 * Keeps the two positions in leftProgress and rightProgress, maps them to pixels for drawing, and
 * maps touch x back to values while dragging. The setters store values as given and only repaint;
 * the ordering bounds are applied only during a drag. getSelectedThumb lets a caller tell which
 * end moved last.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.tovideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar with two thumbs over 0..maxValue. A touch picks the nearer thumb (1 left, 2 right)
 * and drags it, keeping 0 <= left <= right - progressMinDiff <= maxValue, and reports each move.
 */
public class AudioSliceSeekBar extends View {

    public interface OnRangeChangeListener {
        void onRangeChanged(int leftPos, int rightPos);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten density-independent pixels; the track is inset by this much at each end, so a thumb at 0
     * or at maxValue stays fully inside the view.
     */
    private final float thumbRadius;
    private OnRangeChangeListener listener;
    private int maxValue = 100;
    private int leftProgress, rightProgress, progressMinDiff, selectedThumb;

    public AudioSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.rgb(0x26, 0x32, 0x38));
        selectedThumbPaint.setColor(Color.rgb(0xFB, 0x8C, 0x00));
    }

    public void setSeekBarChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
        invalidate();
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /** 1 while the left thumb is held or was dragged last, 2 for the right one, 0 for none. */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    /** Puts both thumbs back to 0 and forgets the selected thumb. */
    public void reset() {
        leftProgress = 0;
        rightProgress = 0;
        selectedThumb = 0;
        invalidate();
    }

    /**
     * Maps a value linearly onto the inset track: width 220 and radius 10 give usable 200, so
     * 15000 of 30000 lands at x 110. A max of 0 or below puts everything at the left end rather
     * than dividing by zero.
     */
    private float toX(int value) {
        float usable = getWidth() - 2 * thumbRadius;
        return maxValue <= 0 ? thumbRadius : thumbRadius + usable * value / maxValue;
    }

    /**
     * Inverse of toX, rounded: x 110 in that example gives 15000. Touches past the ends give
     * values below 0 or above maxValue, and moveSelectedThumb clamps them.
     */
    private int toValue(float x) {
        float usable = getWidth() - 2 * thumbRadius;
        return usable <= 0 ? 0 : Math.round((x - thumbRadius) / usable * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = toX(leftProgress);
        float right = toX(rightProgress);
        canvas.drawLine(toX(0), y, toX(maxValue), y, trackPaint);
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, thumbRadius, selectedThumb == 1 ? selectedThumbPaint : thumbPaint);
        canvas.drawCircle(right, y, thumbRadius, selectedThumb == 2 ? selectedThumbPaint : thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A touch left of the midpoint between the thumbs takes the left one, anything else
            // the right; after reset both sit at x radius, so any touch further right takes the
            // right thumb.
            selectedThumb = event.getX() < (toX(leftProgress) + toX(rightProgress)) / 2 ? 1 : 2;
        }
        // ACTION_UP moves nothing and keeps the selection, so the last dragged thumb stays
        // highlighted.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            moveSelectedThumb(event.getX());
        }
        return true;
    }

    private void moveSelectedThumb(float x) {
        int value = toValue(x);
        if (selectedThumb == 1) {
            leftProgress = Math.max(0, Math.min(value, rightProgress - progressMinDiff));
        } else if (selectedThumb == 2) {
            // The outer min runs last, so maxValue wins when leftProgress + progressMinDiff would
            // pass it.
            rightProgress = Math.min(maxValue, Math.max(value, leftProgress + progressMinDiff));
        }
        invalidate();
        // Fires on every DOWN and MOVE, even when the clamped positions did not change.
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress);
        }
    }
}
