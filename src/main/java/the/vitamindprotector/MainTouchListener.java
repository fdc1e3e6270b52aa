/*
 * Routes every touch on the main view to the activity's gestureDetector and returns the detector's
 * answer as the touch result; gestureDetector must therefore be set before the first touch.
 */
package the.vitamindprotector;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
    final MainActivity2 activity;

    MainTouchListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On ACTION_UP, performClick lets click listeners and accessibility see the tap.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return activity.gestureDetector.onTouchEvent(motionEvent);
    }
}
