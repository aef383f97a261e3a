/*
 * Drives AudioSliceSeekBar with synthetic touch events on a layout 1000 px wide. It checks which
 * thumb a press selects and that the thumbs stay within 0 to 10000 and keep a minimum gap. It also
 * checks what the range listener reports.
 */
package ultron.video.editor.audiovideomixer.videomegannabadle.tovideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioSliceSeekBarTest {
    private AudioSliceSeekBar bar;
    private float radius, usable;
    private final int[] reported = new int[2];

    @Before
    public void setUp() {
        bar = new AudioSliceSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.layout(0, 0, 1000, 100);
        // Thumb radius of 10 dp in pixels; the track runs from radius to 1000 minus radius.
        radius = 10 * bar.getResources().getDisplayMetrics().density;
        usable = 1000 - 2 * radius;
        bar.setMaxValue(10000);
        bar.setLeftProgress(2000);
        bar.setRightProgress(8000);
        bar.setSeekBarChangeListener(new AudioSliceSeekBar.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(int leftPos, int rightPos) {
                reported[0] = leftPos;
                reported[1] = rightPos;
            }
        });
    }

    /**
     * Maps a value to its pixel on the track; for example, 5000 gives radius + usable / 2, the
     * middle.
     */
    private float x(int value) {
        return radius + usable * value / 10000f;
    }

    private void drag(int fromValue, float toX) {
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x(fromValue), 50, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 50, 0));
    }

    @Test
    public void aTouchPicksTheNearerThumb() {
        // A press at 4900 is 2900 from the left thumb at 2000 and 3100 from the right at 8000, so
        // thumb 1 moves. A press at 6100 is 2100 and 1900 away, so thumb 2 moves.
        drag(4900, x(4000));
        assertEquals(1, bar.getSelectedThumb());
        assertArrayEquals(new int[] {4000, 8000}, reported);

        drag(6100, x(7000));
        assertEquals(2, bar.getSelectedThumb());
        assertArrayEquals(new int[] {4000, 7000}, reported);

        bar.reset();
        assertEquals(0, bar.getSelectedThumb());
        drag(500, x(3000));
        assertEquals(2, bar.getSelectedThumb());
        assertArrayEquals(new int[] {0, 3000}, reported);
    }

    @Test
    public void thumbsStayWithinZeroAndMax() {
        drag(2000, -50);
        assertEquals(0, bar.getLeftProgress());
        drag(8000, 2000);
        assertEquals(10000, bar.getRightProgress());
    }

    @Test
    public void thumbsKeepTheMinimumGap() {
        bar.setProgressMinDiff(1000);
        // With a 1000 gap, the left thumb stops at 8000 - 1000 = 7000. The next press at 8000
        // lands on the right thumb, which stops at 7000 + 1000 = 8000.
        drag(2000, x(9000));
        assertEquals(7000, bar.getLeftProgress());
        drag(8000, x(1000));
        assertEquals(8000, bar.getRightProgress());
        assertArrayEquals(new int[] {7000, 8000}, reported);
    }
}
