/*
 * Clears the chart's selectedColumn to -1 whenever an animation ends. The start and cancel
 * callbacks do nothing.
 */
package the.vitamindprotector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChartAnimationResetListener extends AnimatorListenerAdapter {
	final BarChart chart;

	ChartAnimationResetListener(BarChart barChart) {
		chart = barChart;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Android calls onAnimationEnd after a cancel too, so the reset also happens when the
		// animation is cancelled.
		chart.selectedColumn = -1;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
