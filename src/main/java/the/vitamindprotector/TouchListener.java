/*
 * Forwards every touch on the view to the fragment's gesture detector and returns its result,
 * calling performClick on finger-up so click handling still fires.
 */
package the.vitamindprotector;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

    final BeachDialog fragment;
    TouchListener(BeachDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return fragment.gestureDetector.onTouchEvent(event);
    }
}
