/*
 * Checks each Interpolator mode by freezing its clock. The helper at sets a frozen time in ms and
 * returns the same instance, so getValue reads the position at that moment. The expected values
 * are truncated to integers, as 12 for a quarter of the eased range shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The motion modes at frozen times, as the comments' examples give them.
 */
public class InterpolatorTest {
    @Test
    public void linearMovesEvenlyAndStopsAtTheEnd() {
        Interpolator linear = at(Interpolator.createLinear(0, 100, 1000), 250);
        // 250 ms of 1000 on a range of 0 to 100 gives 25.
        assertEquals(25, linear.getValue());
        assertFalse(linear.isFinished());
        linear.setFrozenTime(1001);
        // Past the 1000 ms duration, the value holds at the end, 100.
        assertEquals(100, linear.getValue());
        assertTrue(linear.isFinished());
        // Frozen again, a value that reached the end starts over.
        linear.setFrozenTime(0);
        assertFalse(linear.isFinished());
    }

    @Test
    public void easeInOutSpeedsUpThenSlowsDownAndMirrorsFallingRanges() {
        // At a quarter of the time the eased value is 12, below linear's 25; at three quarters it
        // is 87, above 75.
        assertEquals(12, at(Interpolator.createEaseInOut(0, 100, 1000), 250).getValue());
        assertEquals(87, at(Interpolator.createEaseInOut(0, 100, 1000), 750).getValue());
        // The falling range 100 to 0 at 250 ms gives 87, the same value the rising range has at
        // 250 ms, as a mirror image.
        assertEquals(87, at(Interpolator.createEaseInOut(100, 0, 1000), 250).getValue());
    }

    @Test
    public void acceleratedSlowsByItsOwnDecelerationAndStopsAtTheEnd() {
        // A speed of 0.2 per ms with a deceleration of 0.0004 stops at 0.2 / 0.0004 = 500 ms,
        // after 0.2 * 500 - 0.0004 * 500 * 500 / 2 = 50 units.
        assertEquals(50, at(Interpolator.createAccelerated(0, 100, 0.2f, 0.0004f), 500).getValue());
        // 0.2 * 100 - 0.001 * 100 * 100 / 2
        assertEquals(15, at(Interpolator.createAccelerated(0, 100, 0.2f, 0.001f), 100).getValue());
        // A negative distance and a negative speed give the negative of the rising value, -15.
        assertEquals(-15, at(Interpolator.createAccelerated(0, -100, -0.2f, 0.001f), 100).getValue());
        // The end of 10 caps the 15 that the motion would otherwise reach by 100 ms.
        assertEquals(10, at(Interpolator.createAccelerated(0, 10, 0.2f, 0.001f), 100).getValue());
        // Past its stop at 500 ms the motion stays where it stopped.
        assertEquals(50, at(Interpolator.createAccelerated(0, 100, 0.2f, 0.0004f), 800).getValue());
        Interpolator falling = Interpolator.createAccelerated(100, 0, -0.2f, 0.0004f);
        // Restarting with no frozen time leaves a falling motion that has not yet finished.
        falling.restart();
        assertFalse(falling.isFinished());
    }

    @Test
    public void aStartTimeDelaysTheMotion() {
        Interpolator linear = Interpolator.createLinear(0, 100, 1000);
        linear.setStartTime(200);
        // Before the start time, the value stays at the start, 0.
        assertEquals(0, at(linear, 100).getValue());
        assertEquals(50, at(linear, 600).getValue());
        Interpolator ease = Interpolator.createEaseInOut(0, 100, 1000);
        ease.setStartTime(200);
        // With the same start time, the eased motion also gives the midpoint 50 at 600 ms.
        assertEquals(50, at(ease, 600).getValue());
    }

    private static Interpolator at(Interpolator interpolator, long time) {
        interpolator.setFrozenTime(time);
        return interpolator;
    }
}
