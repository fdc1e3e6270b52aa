/*
 * Fires the list's selection callbacks and accessibility actions once data is stable. While the
 * data is still changing, it reposts itself as long as an adapter exists.
 */
package the.vitamindprotector;

class LayoutRunnable implements Runnable {
    final TwoWayView view;

    LayoutRunnable(TwoWayView v) {
        this.view = v;
    }

    public final void run() {
        if (this.view.dataChanged) {
            if (this.view.adapter != null) {
                this.view.post(this);
            }
        } else {
            this.view.fireOnSelected();
            this.view.performAccessibilityActionsOnSelected();
        }
    }
}
