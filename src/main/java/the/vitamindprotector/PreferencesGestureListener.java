/*
 * Turns a mostly horizontal fling on UserPreferencesFragment into a dismiss, in either direction,
 * when both distance and speed pass the fragment's thresholds.
 */
package the.vitamindprotector;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PreferencesGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Thresholds are read from this fragment on each fling, so changes to them apply at once.
     */
    final UserPreferencesFragment fragment;

    PreferencesGestureListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true claims the down event, so the detector keeps receiving the gesture and
        // can see the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // An exception here, for instance from a null e1, skips the checks;
        // SimpleOnGestureListener's onFling returns false, so every path reports the fling as
        // unconsumed.
        try {
            // A fling drifting vertically more than maxVerticalPx is not treated as a swipe.
            if (Math.abs(e1.getY() - e2.getY()) > this.fragment.maxVerticalPx) {
                return false;
            }
            // a horizontal swipe in either direction closes the preferences
            if (e1.getX() - e2.getX() > this.fragment.minDistancePx && Math.abs(velocityX) > this.fragment.minVelocityPx) {
                this.fragment.dismiss();
            } else if (e2.getX() - e1.getX() > this.fragment.minDistancePx && Math.abs(velocityX) > this.fragment.minVelocityPx) {
                this.fragment.dismiss();
            }
        } catch (Exception e) {
        }
        // Exceptions are ignored and the result always comes from the superclass.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
