/*
 * Forwards single taps on the bar chart to selectColumn, and claims every down event so the
 * detector goes on to report the tap.
 */
package the.vitamindprotector;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BarChartGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BarChart chart;

    BarChartGestureListener(BarChart chart) {
        this.chart = chart;
    }

    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        this.chart.selectColumn(e);
        return true;
    }
}
