/*
 * Stores recyclable views for a TwoWayView. fillActiveViews records the children on screen by
 * position, and getActiveView hands each one back once during layout. scrapActiveViews then moves
 * the leftovers into per-view-type scrap lists, from which getScrapView reuses views. Views with
 * transient state are parked by position instead of being recycled, and pruneScrapViews trims each
 * scrap list to the active array size. setViewTypeCount must be called before any scrap method,
 * because it creates the scrap lists.
 */
package the.vitamindprotector;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class RecycleBin {
    /**
     * Adapter position of activeViews[0]; set by fillActiveViews.
     */
    private int firstActivePosition;
    final TwoWayView view;
    /**
     * Indexed by position minus firstActivePosition; it starts empty and is replaced only by a
     * larger array.
     */
    private View[] activeViews;
    /**
     * One list per view type, created by setViewTypeCount.
     */
    private ArrayList[] scrapViews;
    private int viewTypeCount;
    /**
     * Same list as scrapViews[0], used directly when there is a single view type.
     */
    private ArrayList currentScrapViews;
    /**
     * Views with transient state, keyed by the position they were scrapped from; created on first
     * use.
     */
    private android.support.v4.util.SparseArrayCompat transientViews;
    /**
     * Notified whenever a view is added to a scrap list.
     */
    RecycleListener listener;

    RecycleBin(TwoWayView twoWayView) {
        this.view = twoWayView;
        activeViews = new View[0];
    }

    /**
     * Caps every scrap list at activeViews.length entries by removing from the end and detaching
     * those views; e.g. 7 scrap views with 5 active slots lose the last 2. It then drops transient
     * views that no longer have transient state.
     */
    private void pruneScrapViews() {
        final int maxViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final ArrayList[] scrapViews = this.scrapViews;

        for (int i = 0; i < viewTypeCount; ++i) {
            final ArrayList scrap = scrapViews[i];
            final int size = scrap.size();
            final int extras = size - maxViews;
            int index = size - 1;

            for (int j = 0; j < extras; j++) {
                view.removeDetachedView((View) scrap.remove(index--), false);
            }
        }

        if (transientViews != null) {
            for (int i = 0; i < transientViews.size(); i++) {
                final View view = (View) transientViews.valueAt(i);

                if (!android.support.v4.view.ViewCompat.hasTransientState(view)) {
                    transientViews.removeAt(i);
                    // Steps back after removeAt so the entry that shifted into slot i is not
                    // skipped.
                    i--;
                }
            }
        }
    }

    /**
     * Prefers the scrap view last shown at the same position and otherwise takes the last entry.
     * The returned view is removed from the list, and null means the list was empty. Every scrap
     * view must carry ItemLayoutParams.
     */
    View retrieveFromScrap(ArrayList views, int position) {
        final int size = views.size();

        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                final View view = (View) views.get(i);
                if (((ItemLayoutParams) view.getLayoutParams()).scrappedFromPosition == position) {
                    views.remove(i);
                    return view;
                }
            }

            return (View) views.remove(size - 1);
        } else {
            return null;
        }
    }

    /**
     * Forces every stored scrap and transient view to be measured and laid out again when it is
     * next used.
     */
    public void markChildrenDirty() {
        if (viewTypeCount == 1) {
            final ArrayList scrap = currentScrapViews;
            final int scrapCount = scrap.size();

            for (int i = 0; i < scrapCount; i++) {
                ((View) scrap.get(i)).forceLayout();
            }
        } else {
            final int typeCount = viewTypeCount;

            for (int i = 0; i < typeCount; i++) {
                final ArrayList scrap = scrapViews[i];

                for (final Iterator it = scrap.iterator(); it.hasNext();) {
                    ((View) it.next()).forceLayout();
                }
            }
        }

        if (transientViews != null) {
            for (int i = 0; i < transientViews.size(); i++) {
                ((View) transientViews.valueAt(i)).forceLayout();
            }
        }
    }

    /**
     * Replaces all scrap lists with new empty ones, so any views in the old lists are simply
     * dropped; a count below 1 throws.
     */
    public void setViewTypeCount(int i) {
        if (i < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        } else {
            ArrayList[] arraylist = new ArrayList[i];
            for (int k = 0; k < i; k++) {
                arraylist[k] = new ArrayList();
            }
            viewTypeCount = i;
            currentScrapViews = arraylist[0];
            scrapViews = arraylist;
            return;
        }
    }

    /**
     * firstActivePosition anchors the stored positions; e.g. children at positions 20 to 24 go
     * into indexes 0 to 4 with firstActivePosition 20.
     */
    void fillActiveViews(int childCount, int firstActivePosition) {
        if (activeViews.length < childCount) {
            activeViews = new View[childCount];
        }

        this.firstActivePosition = firstActivePosition;

        final View[] activeViews = this.activeViews;
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            activeViews[i] = child;
        }
    }

    /**
     * Records the scrapped position in the view's layout params, then files the view under its
     * view type. A view with null layout params is ignored. A view with transient state goes into
     * transientViews under that position, and a view of negative type is not kept.
     * setAccessibilityDelegate exists only from API 14, hence the version check.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void addScrapView(View scrap, int position) {
        final ItemLayoutParams lp = (ItemLayoutParams) scrap.getLayoutParams();
        if (lp == null) {
            return;
        }

        lp.scrappedFromPosition = position;

        int viewType = lp.viewType;
        final boolean scrapHasTransientState = android.support.v4.view.ViewCompat.hasTransientState(scrap);
        if (!isRecyclableType(viewType) || scrapHasTransientState) {
            if (scrapHasTransientState) {
                if (transientViews == null) {
                    transientViews = new android.support.v4.util.SparseArrayCompat();
                }
                transientViews.put(position, scrap);
            }
            return;
        }

        if (viewTypeCount == 1) {
            currentScrapViews.add(scrap);
        } else {
            // viewType is used directly as an index, so it must be below viewTypeCount.
            scrapViews[viewType].add(scrap);
        }

        if (Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }

        if (listener != null) {
            listener.onMovedToScrapHeap(scrap);
        }
    }

    /**
     * Empties each scrap list from the back, detaching each view from the parent; transient views
     * are forgotten without being detached.
     */
    void clearScrap() {
        if (viewTypeCount == 1) {
            final ArrayList scrap = currentScrapViews;
            final int scrapCount = scrap.size();
            for (int i = 0; i < scrapCount; i++) {
                view.removeDetachedView((View) scrap.remove(scrapCount - 1 - i), false);
            }
        } else {
            final int typeCount = viewTypeCount;
            for (int i = 0; i < typeCount; i++) {
                final ArrayList scrap = scrapViews[i];
                final int scrapCount = scrap.size();
                for (int j = 0; j < scrapCount; j++) {
                    view.removeDetachedView((View) scrap.remove(scrapCount - 1 - j), false);
                }
            }
        }

        if (transientViews != null) {
            transientViews.clear();
        }
    }

    /**
     * Negative view types opt out of recycling.
     */
    public boolean isRecyclableType(int viewType) {
        return viewType >= 0;
    }

    /**
     * Returns the view stored for position and clears its slot, so each active view is handed out
     * at most once. E.g. firstActivePosition 20 and position 22 read slot 2; out-of-range
     * positions give null.
     */
    View getActiveView(int position) {
        final int index = position - firstActivePosition;
        final View[] activeViews = this.activeViews;
        if (index >= 0 && index < activeViews.length) {
            final View match = activeViews[index];
            activeViews[index] = null;
            return match;
        }
        return null;
    }

    void clearTransientViews() {
        if (transientViews != null) {
            transientViews.clear();
        }
    }

    /**
     * Removes and returns the transient view stored under exactly this position, or null if there
     * is none.
     */
    View getTransientView(int position) {
        if (transientViews != null) {
            int index = transientViews.indexOfKey(position);

            if (index >= 0) {
                View result = (View) transientViews.valueAt(index);
                transientViews.removeAt(index);
                return result;
            }
        }
        return null;
    }

    /**
     * Moves every active view still unclaimed after layout into scrap, walking from the last slot
     * down. Views with transient state are detached and parked in transientViews, and views of
     * negative type are dropped. The rest record their position, lose their accessibility delegate
     * and notify the listener. It finishes with pruneScrapViews, which trims the scrap lists to
     * the active array size.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final boolean hasListener = this.listener != null;
        final boolean multipleScraps = viewTypeCount > 1;
        // Starts as the single-type list; with several types it is swapped for the matching list
        // for each view.
        ArrayList scrapViews = this.currentScrapViews;
        final int count = activeViews.length;

        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final ItemLayoutParams lp = (ItemLayoutParams) victim.getLayoutParams();
                int whichScrap = lp.viewType;

                // The slot is cleared for every non-null view, including views that are not
                // recycled.
                activeViews[i] = null;
                boolean scrapHasTransientState = android.support.v4.view.ViewCompat.hasTransientState(victim);

                if (!isRecyclableType(whichScrap) || scrapHasTransientState) {
                    if (scrapHasTransientState) {
                        view.removeDetachedView(victim, false);
                        if (transientViews == null) {
                            transientViews = new android.support.v4.util.SparseArrayCompat();
                        }
                        transientViews.put(firstActivePosition + i, victim);
                    }
                    continue;
                }

                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                }

                lp.scrappedFromPosition = firstActivePosition + i;
                scrapViews.add(victim);

                if (Build.VERSION.SDK_INT >= 14) {
                    victim.setAccessibilityDelegate(null);
                }

                if (hasListener) {
                    listener.onMovedToScrapHeap(victim);
                }
            }
        }

        pruneScrapViews();
    }

    /**
     * With one view type, any scrap view fits. Otherwise the adapter's type for this position
     * picks the list, and a type outside the list range returns null.
     */
    View getScrapView(int position) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(currentScrapViews, position);
        } else {
            int whichScrap = view.adapter.getItemViewType(position);
            if (whichScrap >= 0 && whichScrap < scrapViews.length) {
                return retrieveFromScrap(scrapViews[whichScrap], position);
            }
        }
        return null;
    }
}
