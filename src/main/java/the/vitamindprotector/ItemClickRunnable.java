package the.vitamindprotector;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

class ItemClickRunnable extends WindowFocusTracker implements Runnable {
    final TwoWayView view4;
    int position;

    ItemClickRunnable(TwoWayView v) {
        super(v);
        this.view4 = v;
    }

    /**
     * Does nothing while data is changing, when the position is out of range, or when the window
     * has lost focus or been reattached since saveAttachCount.
     */
    public void run() {
        if (!this.view4.dataChanged) {
            final ListAdapter adapter = this.view4.adapter;
            final int position = this.position;

            if ((adapter != null) && (this.view4.itemCount > 0) && (position != ListView.INVALID_POSITION)
                    && (position < adapter.getCount()) && this.isFocusedAndAttached()) {
                // Child index is position - firstPosition. It is null if the item has scrolled
                // off.
                View view = this.view4.getChildAt(position - this.view4.firstPosition);

                if (view != null) {
                    this.view4.performItemClick(view, position, adapter.getItemId(position));
                }
            }

        }
    }
}
