/*
 * Divides each animated integer by 100000 and hands the fraction to the chart with ALL_COL_OUT,
 * then redraws; text alphas are left unchanged.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartOutListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartOutListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Integer) animation.getAnimatedValue() / 100000.0f;
        this.chart.setAnimationMode(animValue, ChartAnimationMode.ALL_COL_OUT);
        this.chart.redraw();
    }
}
