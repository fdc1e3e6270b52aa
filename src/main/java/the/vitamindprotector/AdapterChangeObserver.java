/*
 * Keeps a TwoWayView's item counts and selection in step with its adapter. Each change or
 * invalidation marks the view's data as changed, records the old count, checks focus and asks for
 * a new layout. When ids are stable, state saved on invalidation is restored once the adapter goes
 * from zero items to some; otherwise the view remembers its sync state for the next layout.
 */
package the.vitamindprotector;

import android.database.DataSetObserver;
import android.os.Parcelable;

class AdapterChangeObserver extends DataSetObserver {
    final TwoWayView view;
    /**
     * Holds the state captured in onInvalidated; it is cleared once restored, so it is applied at
     * most once.
     */
    private Parcelable savedState = null;

    AdapterChangeObserver(TwoWayView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.dataChanged = true;
        view.oldItemCount = view.itemCount;
        view.itemCount = view.getAdapter().getCount();

        // Detect the case where a cursor that was previously invalidated has
        // been repopulated with new data.
        if (view.hasStableIds && savedState != null && view.oldItemCount == 0
                && view.itemCount > 0) {
            view.onRestoreInstanceState(savedState);
            savedState = null;
        } else {
            view.rememberSyncState();
        }

        view.checkFocus();
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        view.dataChanged = true;

        if (view.hasStableIds) {
            // Save the state while the old item count is still known
            savedState = view.onSaveInstanceState();
        }

        view.oldItemCount = view.itemCount;
        view.itemCount = 0;

        // With no items left, the selection and the pending next selection are reset to -1 and
        // Long.MIN_VALUE, and no sync is requested.
        view.selectedPosition = -1;
        view.selectedRowId = Long.MIN_VALUE;
        view.nextSelectedPosition = -1;
        view.nextSelectedRowId = Long.MIN_VALUE;
        view.needSync = false;

        view.checkFocus();
        view.requestLayout();
    }
}
