/*
 * Turns horizontal flings on the main screen into background changes, using the activity's pixel
 * thresholds. onDown returns true so that the detector keeps following the gesture and can report
 * the fling.
 */
package the.vitamindprotector;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MainGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MainActivity2 activity;

    MainGestureListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    // A horizontal swipe cycles the background: to the left forwards, to the right backwards.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            if (Math.abs(e1.getY() - e2.getY()) > activity.maxVerticalPx) {
                return false;
            }
            // Both the travel in the swipe's direction and the speed must exceed their limits, so
            // neither a short fast flick nor a long slow drag changes the background.
            if (e1.getX() - e2.getX() > activity.minDistancePx && Math.abs(velocityX) > activity.minVelocityPx) {
                activity.cycleBackground(true);
            } else if (e2.getX() - e1.getX() > activity.minDistancePx && Math.abs(velocityX) > activity.minVelocityPx) {
                activity.cycleBackground(false);
            }
        } catch (Exception e) {
        }
        // The base class returns false, so the fling is reported as not consumed, even after the
        // background has changed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
