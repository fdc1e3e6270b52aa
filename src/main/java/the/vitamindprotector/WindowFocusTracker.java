/*
 * Supports deferred list actions. saveAttachCount records the view's window attach count;
 * isFocusedAndAttached later requires window focus and an unchanged count.
 */
package the.vitamindprotector;

class WindowFocusTracker {
    final TwoWayView view;
    private int attachCount;

    WindowFocusTracker(TwoWayView view) {
        this.view = view;
    }

    public void saveAttachCount() {
        this.attachCount = view.getWindowAttachCount();
    }

    public boolean isFocusedAndAttached() {
        return view.hasWindowFocus() && view.getWindowAttachCount() == this.attachCount;
    }
}
