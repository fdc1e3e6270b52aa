// Replacement for the third-party list widget whose pieces (RecycleBin, AdapterChangeObserver,
// ItemAccessibilityDelegate and the runnables) the app bundled: no registry serves it, so this
// small list holds just the state and methods those pieces use. It lays its items out top to
// bottom. Written from the pieces' calls, not from the library.
package the.vitamindprotector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class TwoWayView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    boolean dataChanged;
    int itemCount;
    int oldItemCount;
    boolean hasStableIds;
    int selectedPosition = INVALID_POSITION;
    long selectedRowId = INVALID_ROW_ID;
    int nextSelectedPosition = INVALID_POSITION;
    long nextSelectedRowId = INVALID_ROW_ID;
    boolean needSync;
    int firstPosition;
    int motionPosition = INVALID_POSITION;
    int touchMode;
    int layoutMode;
    Runnable touchModeReset;
    Drawable selector;

    private final RecycleBin recycler = new RecycleBin(this);
    private AdapterChangeObserver observer;
    private LongPressRunnable pendingLongPress;

    public TwoWayView(Context context) {
        super(context);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null && observer != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        recycler.clearScrap();
        oldItemCount = itemCount;
        itemCount = 0;
        if (adapter != null) {
            itemCount = adapter.getCount();
            hasStableIds = adapter.hasStableIds();
            recycler.setViewTypeCount(adapter.getViewTypeCount());
            observer = new AdapterChangeObserver(this);
            adapter.registerDataSetObserver(observer);
        }
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return selectedPosition < 0 ? null : getChildAt(selectedPosition - firstPosition);
    }

    @Override
    public void setSelection(int position) {
        nextSelectedPosition = position;
        nextSelectedRowId = adapter == null ? INVALID_ROW_ID : adapter.getItemId(position);
        selectedPosition = position;
        selectedRowId = nextSelectedRowId;
        requestLayout();
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    @Override
    public int getPositionForView(View view) {
        int index = indexOfChild(view);
        return index < 0 ? INVALID_POSITION : firstPosition + index;
    }

    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only View's state is saved; the real TwoWayView also keeps the selection and scroll
        // position.
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    void fireOnSelected() {
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener == null) {
            return;
        }
        if (selectedPosition >= 0) {
            listener.onItemSelected(this, getSelectedView(), selectedPosition, selectedRowId);
        } else {
            listener.onNothingSelected(this);
        }
    }

    void performAccessibilityActionsOnSelected() {
        if (selectedPosition >= 0) {
            sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
    }

    void checkFocus() {
        boolean empty = adapter == null || adapter.getCount() == 0;
        setFocusable(!empty);
    }

    void rememberSyncState() {
        // Only the flag is set here. The real widget also records the row id, position and offset
        // to restore, and it syncs the first position when nothing is selected.
        if (getChildCount() > 0 && selectedPosition >= 0) {
            needSync = true;
        }
    }

    // Lays the adapter's views out top to bottom, reusing scrapped views through the RecycleBin.
    void layoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            recycler.addScrapView(getChildAt(i), firstPosition + i);
        }
        detachAllViewsFromParent();
        int top = getPaddingTop();
        // A single vertical pass from firstPosition down to the bottom edge; the real TwoWayView
        // also lays items out horizontally and scrolls.
        for (int position = firstPosition; adapter != null && position < itemCount && top < getHeight(); position++) {
            View child = adapter.getView(position, recycler.getScrapView(position), this);
            ItemLayoutParams lp = new ItemLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.viewType = adapter.getItemViewType(position);
            child.setLayoutParams(lp);
            addViewInLayout(child, -1, lp, true);
            child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            child.layout(0, top, getWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        dataChanged = false;
    }

    void positionSelector(int position, View selected) {
        if (selector != null && selected != null) {
            // The bounds are set, but nothing in this class draws the selector, unlike the real
            // widget.
            selector.setBounds(selected.getLeft(), selected.getTop(), selected.getRight(), selected.getBottom());
            invalidate();
        }
    }

    boolean performLongPress(View child, int position, long id) {
        OnItemLongClickListener listener = getOnItemLongClickListener();
        boolean handled = listener != null && listener.onItemLongClick(this, child, position, id);
        if (handled) {
            performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        }
        return handled;
    }

    void triggerCheckForLongPress() {
        if (pendingLongPress == null) {
            pendingLongPress = new LongPressRunnable(this);
        }
        pendingLongPress.saveAttachCount();
        postDelayed(pendingLongPress, android.view.ViewConfiguration.getLongPressTimeout());
    }
}
