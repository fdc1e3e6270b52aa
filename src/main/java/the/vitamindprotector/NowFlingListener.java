/*
 * Closes the now dialog on a horizontal fling in either direction, using pixel thresholds that
 * NowFragment computes in onCreateView. onDown returns true so that the detector keeps following
 * the gesture.
 */
package the.vitamindprotector;

import android.view.GestureDetector;
import android.view.MotionEvent;

class NowFlingListener extends GestureDetector.SimpleOnGestureListener {
    final NowFragment fragment;

    NowFlingListener(NowFragment fragment) {
        this.fragment = fragment;
    }

    // A horizontal swipe either way closes the dialog.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            if (Math.abs(e1.getY() - e2.getY()) > fragment.maxVertical) return false;
            // The absolute horizontal travel is used, so one test covers both directions. At
            // density 3, minDistance is 96 * 3 = 288 px, so a move of 300 px either way passes.
            if (Math.abs(e1.getX() - e2.getX()) > fragment.minDistance && Math.abs(velocityX) > fragment.minVelocity) {
                fragment.dismiss();
            }
        } catch (Exception e) {
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDown(MotionEvent e1) {
        return true;
    }
}
