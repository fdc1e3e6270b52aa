/*
 * Divides each animated integer by 100000 into animFirstH and, during the first half, fades
 * firstTextAlpha2 from 1 toward 0 with firstTextAlpha held at 0; no redraw is requested.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartPhaseFourListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartPhaseFourListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Integer) animation.getAnimatedValue() / 100000.0f;
        this.chart.animFirstH = animValue;
        if (animValue < 0.5f) {
            // At 0.25: (0.5 - 0.25) / 0.5 = 0.5.
            this.chart.firstTextAlpha2 = (0.5f - animValue) / 0.5f;
            this.chart.firstTextAlpha = 0.0f;
        }
    }
}
