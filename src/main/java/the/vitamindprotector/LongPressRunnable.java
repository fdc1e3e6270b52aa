package the.vitamindprotector;

import android.view.View;

class LongPressRunnable extends WindowFocusTracker implements Runnable {
    final  TwoWayView view2;

    LongPressRunnable(TwoWayView view) {
        super(view);
        this.view2 = view;
    }

    @Override
    public void run() {
        // Acts only while pressed with a selection. Children are indexed relative to
        // firstPosition.
        if (view2.isPressed() && view2.selectedPosition >= 0) {
            int index = view2.selectedPosition - view2.firstPosition;
            View v = view2.getChildAt(index);

            // Changed data cancels the long press and only clears pressed states. v may then be
            // null.
            if (!view2.dataChanged) {
                // Found a view whose row is pressed
                boolean handled = false;
                // A long press is attempted only while isFocusedAndAttached holds.
                if (isFocusedAndAttached()) {
                    handled = view2.performLongPress(v, view2.selectedPosition,
                            view2.selectedRowId);
                }
                if (handled) {
                    view2.setPressed(false);
                    v.setPressed(false);
                }
            } else {
                view2.setPressed(false);
                if (v != null)
                    v.setPressed(false);
            }
        }
    }
}
