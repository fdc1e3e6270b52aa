/*
 * Divides each animated integer by 100000 into animLowH and pins secondTextAlpha to 1 and
 * secondTextAlpha2 to 0 on every frame; no redraw is requested.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartPhaseTwoListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartPhaseTwoListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Integer) animation.getAnimatedValue() / 100000.0f;
        this.chart.animLowH = animValue;
        this.chart.secondTextAlpha = 1.0f;
        this.chart.secondTextAlpha2 = 0.0f;
    }
}
