package the.vitamindprotector;

/**
 * Listens to scrolling of a TwoWayView.
 */
public interface OnScrollListener {
    /**
     * Called while the view is being scrolled.
     */
    public void onScroll(TwoWayView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    /**
     * Called when the view's scroll state changes.
     */
    public void onScrollStateChanged(TwoWayView view, int scrollState);
}
