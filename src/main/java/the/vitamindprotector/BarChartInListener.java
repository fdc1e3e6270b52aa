/*
 * Divides each animated integer by 100000, fades the three second-set text alphas as that fraction
 * grows, applies ALL_COL_IN with the fraction and redraws.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartInListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartInListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Integer) animation.getAnimatedValue() / 100000.0f;
        // A value of 25000 gives 0.25, leaving each alpha at 0.75.
        this.chart.firstTextAlpha2 = 1.0f - animValue;
        this.chart.secondTextAlpha2 = 1.0f - animValue;
        this.chart.thirdTextAlpha2 = 1.0f - animValue;
        this.chart.setAnimationMode(animValue, ChartAnimationMode.ALL_COL_IN);
        this.chart.redraw();
    }
}
