/*
 * Divides each animated integer by 100000 into animHighH and pins thirdTextAlpha to 1 and
 * thirdTextAlpha2 to 0 on every frame; no redraw is requested.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartPhaseThreeListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartPhaseThreeListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Integer) animation.getAnimatedValue() / 100000.0f;
        this.chart.animHighH = animValue;
        this.chart.thirdTextAlpha = 1.0f;
        this.chart.thirdTextAlpha2 = 0.0f;
    }
}
