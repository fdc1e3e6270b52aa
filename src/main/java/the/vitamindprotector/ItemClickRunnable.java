/*
 * Deferred item click for a TwoWayView. The stored position is clicked only if the data is
 * unchanged, the position is still inside the adapter, and the focus and attach check inherited
 * from WindowFocusTracker passes.
 */
package the.vitamindprotector;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

class ItemClickRunnable extends WindowFocusTracker implements Runnable {
    int position;

    ItemClickRunnable(TwoWayView v) {
        super(v);
    }

    public void run() {
        if (!view.dataChanged) {
            final ListAdapter adapter = view.adapter;
            final int position = this.position;

            if ((adapter != null) && (view.itemCount > 0) && (position != ListView.INVALID_POSITION)
                    && (position < adapter.getCount()) && this.isFocusedAndAttached()) {
                // Maps adapter position to child index; e.g. position 12 with firstPosition 10 is
                // child 2, and an off-screen item yields null.
                View child = view.getChildAt(position - view.firstPosition);

                if (child != null) {
                    view.performItemClick(child, position, adapter.getItemId(position));
                }
            }

        }
    }
}
