package the.vitamindprotector;

import android.animation.ValueAnimator;

class BarChartPhaseTwoListener implements ValueAnimator.AnimatorUpdateListener {
    final BarChart chart;

    BarChartPhaseTwoListener(BarChart chart) {
        this.chart = chart;
    }

    /**
     * Grows the second bar by the scaled progress, bar opaque and value hidden; no redraw happens
     * here.
     */
    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = ((float) ((Integer) animation.getAnimatedValue()).intValue()) / 100000.0f;
        this.chart.secondBarFactor = animValue;
        this.chart.secondBarAlpha = 1.0f;
        this.chart.secondValueAlpha = 0.0f;
    }
}
