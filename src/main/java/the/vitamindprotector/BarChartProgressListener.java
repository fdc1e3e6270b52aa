/*
 * Divides each animated integer by 100000 into thirdAlignFraction and redraws the chart so the new
 * fraction shows on every frame.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartProgressListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Integer) animation.getAnimatedValue() / 100000.0f;
        this.chart.thirdAlignFraction = animValue;
        this.chart.redraw();
    }
}
