package the.vitamindprotector;

import android.view.View;

class TapRunnable extends WindowFocusTracker implements Runnable {
    final TwoWayView view3;

    TapRunnable(TwoWayView view) {
        super(view);
        this.view3 = view;
    }

    @Override
    public void run() {
        final int motionPosition = view3.motionPosition;
        // The child is null when the motion position is outside the attached children. Then
        // nothing happens.
        final View child = view3.getChildAt(motionPosition - view3.firstPosition);
        if (child != null) {
            final int longPressPosition = motionPosition;
            // The item id is read from the adapter at the moment the tap runs.
            final long longPressId = view3.adapter.getItemId(view3.motionPosition);

            boolean handled = false;
            if (isFocusedAndAttached()
                    && !view3.dataChanged) {
                handled = view3.performLongPress(
                                child,
                                longPressPosition, longPressId);
            }

            // A handled long press resets touchMode to -1 and clears pressed states. Otherwise
            // touchMode becomes 2.
            if (handled) {
                view3.touchMode = -1;
                view3.setPressed(false);
                child.setPressed(false);
            } else {
                view3.touchMode = 2;
            }
        }
    }
}
