/*
 * A Scroller whose scroll animations last durationFactor times the requested duration.
 */
package the.vitamindprotector;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that allows for the duration to modified.
 *
 */
public class ScaledScroller extends Scroller {
    /**
     * A factor of 1 keeps durations unchanged.
     */
    private double durationFactor = 1;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationFactor(double durationFactor) {
        this.durationFactor = durationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, 250 ms with factor 3 becomes 750 ms, and the int cast drops any fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.durationFactor));
    }
}
