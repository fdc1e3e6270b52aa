/*
 * Closes the beach dialog on a horizontal swipe. The pixel limits are read from the dialog's
 * fields on every fling, so changes to those fields take effect at once.
 */
package the.vitamindprotector;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Dismisses the dialog on a mostly horizontal fling in either direction.
 */
class BeachGestureListener extends GestureDetector.SimpleOnGestureListener {

    final BeachDialog fragment;
    BeachGestureListener(BeachDialog fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Without true on ACTION_DOWN, the detector never receives the later events needed to
        // report a fling.
        return true; // allow the gesture recognizer to keep listening
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // This is the vertical drift in pixels between the point where the fling started and
            // the point where it ended.
            float diffY = Math.abs(e1.getY() - e2.getY());

            // Rejects flings that moved too far vertically.
            if (diffY > fragment.maxVerticalPx) return false; // had come much too far up or down

            // A swipe counts only when two tests pass: the travel in the swipe's direction must
            // exceed distanceThresholdPx, and the horizontal speed, in either sign, must exceed
            // velocityThresholdPx. For example, with limits of 100 px and 200 px/s, a 300 px
            // leftward move at -1000 px/s closes the dialog, while a slow 300 px drag does not.
            if (e1.getX() - e2.getX() > fragment.distanceThresholdPx
                    && Math.abs(velocityX) > fragment.velocityThresholdPx) {
                fragment.dismiss(); // right to left swipe
            } else if (e2.getX() - e1.getX() > fragment.distanceThresholdPx
                    && Math.abs(velocityX) > fragment.velocityThresholdPx) {
                // left to right swipe
                fragment.dismiss();
            }
        } catch (Exception e) {
            // ignore malformed gestures
        }
        // The base class returns false, so the fling is never reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
