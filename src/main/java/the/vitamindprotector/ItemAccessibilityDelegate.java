/*
 * Accessibility support for the items of a TwoWayView. It marks item nodes as selected, clickable
 * or long-clickable to match the list, and it carries out select, clear-selection, click and
 * long-click requests from an accessibility service. Both methods find the item by asking the list
 * for the host view's adapter position. They act only when that position is known, an adapter is
 * set, and both the list and that adapter position are enabled. Selection goes through
 * setSelection, clicks through performItemClick and long clicks through performLongPress.
 */
package the.vitamindprotector;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

class ItemAccessibilityDelegate extends AccessibilityDelegateCompat {
    final TwoWayView view;

    ItemAccessibilityDelegate(TwoWayView listview) {
        super();
        this.view = listview;
    }

    /**
     * Adds to the default node info, but only for a resolvable, enabled item. The selected item is
     * flagged as selected and gets one action code; any other item gets a different one. Click and
     * long-click actions and flags copy the list's own clickable and long-clickable settings, so
     * every enabled item shares them.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, android.support.v4.view.accessibility.AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat);
        int position = view.getPositionForView(host);
        ListAdapter adapter = view.getAdapter();
        if (position != -1 && adapter != null && view.isEnabled() && adapter.isEnabled(position)) {
            // The comparison is against the list's single selected position, so at most one item
            // node is reported as selected.
            if (position == view.getSelectedItemPosition()) {
                accessibilityNodeInfoCompat.setSelected(true);
                accessibilityNodeInfoCompat.addAction(8);
            } else {
                accessibilityNodeInfoCompat.addAction(4);
            }

            if (view.isClickable()) {
                accessibilityNodeInfoCompat.addAction(16);
                accessibilityNodeInfoCompat.setClickable(true);
            }

            if (view.isLongClickable()) {
                accessibilityNodeInfoCompat.addAction(32);
                accessibilityNodeInfoCompat.setLongClickable(true);
            }
        }

    }

    /**
     * Lets the default delegate try the action first, and runs the item logic only if it declines.
     * Returns true only when selection actually changed or the click or long-press call reported
     * success.
     */
    @Override
    public boolean performAccessibilityAction(View child, int action, Bundle args) {
        boolean success = true;

        if (super.performAccessibilityAction(child, action, args)) {
            return true;
        } else {
            final int position = view.getPositionForView(child);
            final ListAdapter adapter = view.getAdapter();

            // An unresolved position or a missing adapter refuses the action outright.
            if (position == ListView.INVALID_POSITION || (adapter == null)) {
                return false;
            } else if (view.isEnabled() && adapter.isEnabled(position)) {
                // The item id is passed on to the click and long-press handlers along with the
                // child and position.
                final long id = view.getItemIdAtPosition(position);

                switch (action) {
                    case AccessibilityNodeInfo.ACTION_SELECT: {
                        // Selecting the item that is already selected returns false, because
                        // nothing changes.
                        if (view.getSelectedItemPosition() != position) {
                            view.setSelection(position);
                            return true;
                        }

                        return false;
                    }
                    case AccessibilityNodeInfo.ACTION_CLEAR_SELECTION: {
                        // Clearing only applies to the currently selected item; it resets the
                        // list's selection to INVALID_POSITION.
                        if (view.getSelectedItemPosition() == position) {
                            view.setSelection(AdapterView.INVALID_POSITION);
                            return true;
                        }

                        return false;
                    }
                    case AccessibilityNodeInfo.ACTION_CLICK: {
                        if (view.isClickable()) {
                            // The click result from the list becomes this method's return value.
                            success = view.performItemClick(child, position, id);
                        } else {
                            success = false;
                        }
                        break;
                    }
                    case AccessibilityNodeInfo.ACTION_LONG_CLICK: {
                        if (view.isLongClickable()) {
                            success = view.performLongPress(child, position, id);
                        } else {
                            success = false;
                        }
                        break;
                    }
                    // Any action other than these four is reported as not handled.
                    default: {
                        success = false;
                        break;
                    }
                }
            } else {
                success = false;
            }
        }

        // Reached only for click, long click, unhandled actions or a disabled item; select and
        // clear return earlier.
        return success;
    }
}
