/*
 * Finishes a tap on a TwoWayView. It resets touch mode to -1 and clears pressed state on the view
 * and the tapped child. It runs the click only if the data did not change in the meantime, and
 * then drops the view's touchModeReset reference.
 */
package the.vitamindprotector;

import android.view.View;

class PressResetRunnable implements Runnable {
    final TwoWayView view;
    private final View selectedView;
    private final ItemClickRunnable performClick;

    PressResetRunnable(TwoWayView view, View selectedView, ItemClickRunnable performClick) {
        this.view = view;
        this.selectedView = selectedView;
        this.performClick = performClick;
    }

    @Override
    public void run() {
        view.touchMode = -1;
        view.setPressed(false);
        selectedView.setPressed(false);
        if (!view.dataChanged) {
            performClick.run();
        }
        view.touchModeReset = null;
    }
}
