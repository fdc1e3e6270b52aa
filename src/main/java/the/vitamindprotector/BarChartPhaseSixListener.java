/*
 * Divides each animated integer by 100000 into animHighH and, during the first half, fades
 * thirdTextAlpha2 from 1 toward 0 with thirdTextAlpha held at 0; no redraw is requested.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartPhaseSixListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartPhaseSixListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Integer) animation.getAnimatedValue() / 100000.0f;
        this.chart.animHighH = animValue;
        if (animValue < 0.5f) {
            // At 0.25: (0.5 - 0.25) / 0.5 = 0.5.
            this.chart.thirdTextAlpha2 = (0.5f - animValue) / 0.5f;
            this.chart.thirdTextAlpha = 0.0f;
        }
    }
}
