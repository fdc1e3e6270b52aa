/*
 * Passes every touch on the day view to the fragment's fling detector and calls performClick on
 * release, so click handling and accessibility still see a click.
 */
package the.vitamindprotector;

import android.view.MotionEvent;
import android.view.View;

class DayTouchListener implements View.OnTouchListener {
    final DayFragment fragment;
    DayTouchListener(DayFragment fragment)
    {this.fragment=fragment; }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick(); }
        return fragment.flingDetector.onTouchEvent(motionEvent); }


}
