/*
 * Runs a long press for the item under the TwoWayView's current motion position. If no child is
 * shown there, nothing changes. Otherwise it performs the long press with the adapter's id, but
 * only when the base class reports focus and the data is unchanged. A handled press resets touch
 * mode to -1 and clears pressed state; an unhandled one sets touch mode to 2.
 */
package the.vitamindprotector;

import android.view.View;

class TapRunnable extends WindowFocusTracker implements Runnable {

    TapRunnable(TwoWayView view) {
        super(view);
    }

    @Override
    public void run() {
        final int motionPosition = view.motionPosition;
        // The motion position minus the first visible position gives the child's index among the
        // shown views.
        final View child = view.getChildAt(motionPosition - view.firstPosition);
        if (child != null) {
            final int longPressPosition = motionPosition;
            final long longPressId = view.adapter.getItemId(view.motionPosition);

            boolean handled = false;
            if (isFocusedAndAttached()
                    && !view.dataChanged) {
                handled = view.performLongPress(
                                child,
                                longPressPosition, longPressId);
            }

            if (handled) {
                view.touchMode = -1;
                view.setPressed(false);
                child.setPressed(false);
            } else {
                view.touchMode = 2;
            }
        }
    }
}
