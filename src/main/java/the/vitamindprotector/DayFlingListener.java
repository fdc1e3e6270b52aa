/*
 * Gesture callbacks for DayFragment's fling detector: a mostly horizontal fling in either
 * direction that is both long and fast enough dismisses the fragment.
 */
package the.vitamindprotector;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DayFlingListener extends GestureDetector.SimpleOnGestureListener {
    final DayFragment fragment;
    DayFlingListener(DayFragment fragment)
    {this.fragment=fragment;}
    /** горизонтальный свайп в любую сторону закрывает окно */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {

            // The limits are the fragment's density-scaled pixel values, and too much vertical
            // drift rejects the fling before either direction is tested. Example at density 2: a
            // 300 px leftward fling at 500 px/s dismisses, since 300 > 192 and 500 > 240.
            if (Math.abs(e1.getY() - e2.getY()) > fragment.maxVertical) return false;
            if (e1.getX() - e2.getX() > fragment.minDistance && Math.abs(velocityX) > fragment.minVelocity) {
                fragment.dismiss();}
                else if ((e2.getX() - e1.getX() > fragment.minDistance) && Math
                        .abs(velocityX) > fragment.minVelocity) {
                fragment.dismiss();}

        } catch (Exception e) {
        }


        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDown(MotionEvent e1) {

        // Returning true for the down event lets DayTouchListener claim the gesture, so the later
        // moves and the fling reach this listener.
        return true;
    }
}
