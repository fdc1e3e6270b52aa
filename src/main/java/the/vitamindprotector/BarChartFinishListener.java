/*
 * Divides each animated integer by 100000 into the chart's firstAlignFraction, redraws, then
 * clears showTouchIcon; 50000, for example, becomes 0.5.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartFinishListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartFinishListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        this.chart.firstAlignFraction = (Integer) animation.getAnimatedValue() / 100000.0f;
        this.chart.redraw();
        this.chart.showTouchIcon = false;
    }
}
