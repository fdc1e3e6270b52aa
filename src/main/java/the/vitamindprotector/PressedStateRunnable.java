/*
 * Handles a delayed tap on a TwoWayView. If the touch is still in mode 0 when this runs, it moves
 * to mode 1 and, for a touched child without focusable content, presses that child and places the
 * selector on it. It then either starts the long-press check or moves to mode 2.
 */
package the.vitamindprotector;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class PressedStateRunnable implements Runnable {
    final TwoWayView view;

    PressedStateRunnable(TwoWayView v) {
        this.view = v;
    }

    public void run() {
        if (view.touchMode == 0) {
            view.touchMode = 1;
            // motionPosition is an adapter position, so subtracting firstPosition gives the child
            // index; if that child is gone, nothing more changes.
            View viewAt = view.getChildAt(view.motionPosition - view.firstPosition);

            // A child that holds focusable views is not pressed here, and touchMode stays at 1.
            if (viewAt != null && !viewAt.hasFocusable()) {
                view.layoutMode = 0;
                if (!view.dataChanged) {
                    view.setPressed(true);
                    viewAt.setPressed(true);
                    view.layoutChildren();
                    view.positionSelector(view.motionPosition, viewAt);
                    view.refreshDrawableState();
                    view.positionSelector(view.motionPosition, viewAt);
                    view.refreshDrawableState();

                    final boolean flag = view.isLongClickable();

                    if (this.view.selector != null) {
                        Drawable drawable = this.view.selector.getCurrent();

                        // A TransitionDrawable selector is animated over the system long-press
                        // timeout when long clicks are possible, and reset otherwise.
                        if ((drawable != null) && (drawable instanceof TransitionDrawable)) {
                            if (flag) {
                                int i = ViewConfiguration.getLongPressTimeout();
                                ((TransitionDrawable) drawable).startTransition(i);
                            } else {
                                ((TransitionDrawable) drawable).resetTransition();
                            }
                        }
                    }

                    // With long clicks enabled, the long-press check takes over; otherwise the
                    // touch goes straight to mode 2.
                    if (flag) {
                        view.triggerCheckForLongPress();
                    } else {
                        view.touchMode = 2;
                    }
                } else {
                    // While the data is changing, the child is not pressed and only the mode
                    // advances.
                    view.touchMode = 2;
                }
            }
        }
    }
}
