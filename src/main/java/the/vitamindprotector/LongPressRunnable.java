/*
 * Runs after a long-press delay on a TwoWayView. If the view is still pressed with a selection and
 * the data is unchanged, it performs a long press on the selected child when the base class
 * reports focus, and clears pressed state if that press was handled. If the data changed in the
 * meantime, it only clears pressed state.
 */
package the.vitamindprotector;

import android.view.View;

class LongPressRunnable extends WindowFocusTracker implements Runnable {

    LongPressRunnable(TwoWayView view) {
        super(view);
    }

    @Override
    public void run() {
        if (view.isPressed() && view.selectedPosition >= 0) {
            // The selected position minus the first visible position gives the child's index among
            // the shown views.
            int index = view.selectedPosition - view.firstPosition;
            View v = view.getChildAt(index);

            if (!view.dataChanged) {
                // Found a view whose row is pressed
                boolean handled = false;
                if (isFocusedAndAttached()) {
                    handled = view.performLongPress(v, view.selectedPosition,
                            view.selectedRowId);
                }
                if (handled) {
                    view.setPressed(false);
                    v.setPressed(false);
                }
            } else {
                view.setPressed(false);
                if (v != null)
                    v.setPressed(false);
            }
        }
    }
}
