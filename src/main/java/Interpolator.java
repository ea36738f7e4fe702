/**
 * Computes an integer that moves from a start value toward an end value as milliseconds pass, in
 * one of three modes set by the factory methods: linear, ease in/out, or accelerated motion under
 * constant deceleration. Elapsed time is read from the clock relative to startTime, which restart
 * or setStartTime sets, unless a frozen time of zero or more has been set; then that fixed value
 * is used. getValue stores each result in value, and isFinished compares value with endValue, so
 * calling getValue also changes the finished state.
 */
public final class Interpolator {
    // 0 = linear, 1 = ease in/out, 2 = accelerated
    private int mode;

    private int startValue;
    private int endValue;
    private int duration;
    private long startTime;

    private float acceleration;
    private float deceleration;

    private int value;
    private long frozenTime = -1;

    private Interpolator(int start, int end, int duration) {
        this.startValue = start;
        this.endValue = end;
        this.duration = duration;
        value = start;
    }

    private Interpolator(int start, float acceleration, float deceleration) {
        this.startValue = start;
        this.acceleration = acceleration;
        this.deceleration = deceleration;
        value = start;
        // The duration is the time at which speed falls to zero under the deceleration; e.g.
        // acceleration 2 and deceleration 0.5 give 4.
        this.duration = (int) (Math.abs(acceleration) / deceleration);
    }

    public static Interpolator createLinear(int start, int end, int duration) {
        Interpolator interpolator = new Interpolator(start, end, duration);
        interpolator.mode = 0;
        return interpolator;
    }

    public static Interpolator createEaseInOut(int start, int end, int duration) {
        Interpolator interpolator = new Interpolator(start, end, duration);
        interpolator.mode = 1;
        return interpolator;
    }

    public static Interpolator createAccelerated(int start, int end, float acceleration, float deceleration) {
        Interpolator interpolator = new Interpolator(start, acceleration, deceleration);
        // The accelerated constructor takes no end value, so it is set here; in this mode it only
        // clamps the result.
        interpolator.endValue = end;
        interpolator.mode = 2;
        return interpolator;
    }

    public final void restart() {
        startTime = System.currentTimeMillis();
    }

    public final long getElapsed() {
        // The default frozen time of -1 means unfrozen, so the clock is read; any value of zero or
        // more replaces the clock reading.
        return frozenTime < 0 ? System.currentTimeMillis() - startTime : frozenTime;
    }

    public final void setFrozenTime(long frozenTime) {
        this.frozenTime = frozenTime;
        // If the last run reached the end, value goes back to the start so that isFinished does
        // not report finished right away.
        if (value == endValue) {
            value = startValue;
        }
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final boolean isFinished() {
        // A start equal to the end counts as finished at once, because value starts equal to
        // endValue.
        return getElapsed() > duration || endValue == value;
    }
    public final int getValue() {
        float interpValue;
        // While frozen, a start time later than the frozen elapsed time means the motion has not
        // begun yet, so the start value is returned.
        if (frozenTime > -1 && startTime > getElapsed()) {
            return startValue;
        }
        switch (mode) {
            case 1:
                if (isFinished()) {
                    value = endValue;
                } else {
                    int delta = endValue - startValue;
                    float t = duration;
                    float elapsed = (int) getElapsed();
                    if (frozenTime > -1) {
                        // When frozen, startTime acts as an offset within the frozen timeline, so
                        // both the elapsed time and the total are shifted by it.
                        elapsed -= startTime;
                        t -= startTime;
                    }
                    float ease = t / 2;
                    float currentTime =  Math.min(elapsed, t);
                    // The factor is chosen so that the first half covers half the distance and the
                    // second half covers the rest; e.g. delta 100, duration 10: ease 5, factor 4,
                    // value 50 at time 5 and 4·(−25+100−50)=100 at time 10.
                    float factor = Math.abs(delta) / (ease * ease);

                    if (startValue < endValue) {
                        if (currentTime > ease) {
                            float ct = factor * (-ease * ease + currentTime * (ease * 2) - currentTime * currentTime / 2);
                            value = (int) ct + startValue;
                        } else {
                            value = (int) ((factor * currentTime * currentTime) / 2) + startValue;
                        }
                    } else {
                        // For a falling range, time is mirrored and the rising curve is measured
                        // up from the end value; at time 0 this gives end + |delta|, which is the
                        // start.
                        currentTime = t - currentTime;
                        if (currentTime > ease) {
                            float ct = factor * (-ease * ease + currentTime * (ease * 2) - currentTime * currentTime / 2);
                            value = (int) ct + endValue;
                        } else {
                            value = (int) ((factor * currentTime * currentTime) / 2) + endValue;
                        }
                    }
                }

                return value;
            case 2:
                // The motion stops at duration, so later times keep the distance reached then.
                int time = (int) Math.min(getElapsed(), duration);
                // The distance is |a|·t − d·t²/2; e.g. acceleration 2, deceleration 0.5 and
                // duration 4 give 8 − 4 = 4 at t = 4.
                float distance = Math.abs(acceleration) * time - deceleration * ((float) time * time / 2.0f);
                int sign;
                // The sign of the acceleration alone sets the direction of motion away from the
                // start.
                if (acceleration < 0) {
                    sign = -1;
                } else {
                    sign = 1;
                }

                value = sign * (int) distance + startValue;
                // The result is clamped so it never passes the end value in the direction of
                // travel.
                if (endValue > startValue) {
                    value = Math.min(value, endValue);
                } else {
                    value = Math.max(value, endValue);
                }

                return value;
            default:
                if (isFinished()) {
                    value = endValue;
                } else {
                    float t = duration;
                    float currentTime = (int) getElapsed();
                    if (frozenTime > -1) {
                        currentTime -= startTime;
                        t -= startTime;
                    }
                    value = endValue - startValue;
                    // This is the fraction of the duration that has elapsed; e.g. start 0, end
                    // 200, duration 1000 and elapsed 250 give 0.25 and value 50.
                    interpValue = (currentTime / t);
                    value = (int) (startValue + value * interpValue);
                    // Clamping keeps rounding from carrying the value past the end.
                    if (endValue < startValue) {
                        value = Math.max(endValue, value);
                    } else {
                        value = Math.min(endValue, value);
                    }
                }
                return value;
        }
    }
}
