/*
 * Divides each animated integer by 100000 into animFirstH and pins firstTextAlpha to 1 and
 * firstTextAlpha2 to 0 on every frame; no redraw is requested.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartPhaseOneListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartPhaseOneListener(BarChart chart) {
        this.chart = chart;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Integer) animation.getAnimatedValue() / 100000.0f;
        this.chart.animFirstH = animValue;
        this.chart.firstTextAlpha2 = 0.0f;
        this.chart.firstTextAlpha = 1.0f;
    }
}
