/*
 * Turns each animator tick's integer value into a fraction on the chart, then redraws it; the
 * animator must produce Integer values or the cast fails.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class ChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;
    ChartAnimationListener(BarChart bar)
    {
        this.chart = bar;
    }

    public void onAnimationUpdate(ValueAnimator v)
    {
        // A value of 50000 gives 0.5f.
        chart.secondAlignFraction = (Integer)v.getAnimatedValue() / 100000.0f;
        chart.redraw();
    }
}
