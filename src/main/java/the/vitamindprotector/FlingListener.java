/*
 * Turns a horizontal fling on the food dialog's view into a dismissal of that dialog, using pixel
 * thresholds that the fragment scales by screen density.
 */
package the.vitamindprotector;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
    private final FoodFragment fragment;

    FlingListener(FoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // The true result is what the fragment's touch listener returns for the down event, so the
        // view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            if (Math.abs(e1.getY() - e2.getY()) > fragment.verticalLimitPx)
                return false;
            // Leftward and rightward flings are treated alike: either needs travel beyond
            // flingDistancePx and horizontal speed above flingVelocityPx.
            if (e1.getX() - e2.getX() > fragment.flingDistancePx
                    && Math.abs(velocityX) > fragment.flingVelocityPx) {
                fragment.dismiss();
            } else if (e2.getX() - e1.getX() > fragment.flingDistancePx
                    && Math.abs(velocityX) > fragment.flingVelocityPx) {
                fragment.dismiss();
            }
        } catch (Exception e) {
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
