/*
 * Pans the world map on drags, clamping each step to the view's scroll limits, then passes the new
 * view centre to saveLocation; double taps are only logged.
 */
package the.vitamindprotector;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class WorldmapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WorldmapView view;

    WorldmapGestureListener(WorldmapView view) {
        this.view = view;
    }

    public boolean onDoubleTap(MotionEvent e) {
        String msg = "Tapped at: (" + e.getX() + "," + e.getY() + ")";
        Log.d("Double Tap", msg);
        return true;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float newScrollX;
        float newScrollY;
        int currentScrollX = this.view.getScrollX();
        int currentScrollY = this.view.getScrollY();
        float tapX = e1.getX();
        float tapY = e1.getY();
        // Left limit, with the same test for Y next: if scroll divided by zoom plus the step falls
        // below minus a quarter of the view, the step is replaced so the scroll lands at minus
        // half the view; with viewWidth 400, zoom 1 and scroll 0, a step of -150 becomes -200.
        if ((((float) currentScrollX) / this.view.zoom) + distanceX < (-this.view.viewWidth) * 0.25f) {
            distanceX = (-((float) currentScrollX)) - (this.view.viewWidth * 0.5f);
        }
        if ((((float) currentScrollY) / this.view.zoom) + distanceY < (-this.view.viewHeight) * 0.25f) {
            distanceY = (-((float) currentScrollY)) - (this.view.viewHeight * 0.5f);
        }
        // Right and bottom limit: the step shrinks to reach the zoomed image size minus half the
        // view; imageWidth 1000, zoom 2, viewWidth 400 and scroll 1750 turn a step of 100 into 50.
        if (((float) currentScrollX) + distanceX > (this.view.imageWidth * this.view.zoom) - (this.view.viewWidth * 0.5f)) {
            newScrollX = ((this.view.imageWidth * this.view.zoom) - (this.view.viewWidth * 0.5f)) - ((float) currentScrollX);
        } else {
            newScrollX = distanceX;
        }
        if (((float) currentScrollY) + distanceY > (this.view.imageHeight * this.view.zoom) - (this.view.viewHeight * 0.5f)) {
            newScrollY = ((this.view.imageHeight * this.view.zoom) - (this.view.viewHeight * 0.5f)) - ((float) currentScrollY);
        } else {
            newScrollY = distanceY;
        }
        // The int casts truncate, so steps under one pixel are dropped.
        this.view.scrollBy((int) newScrollX, (int) newScrollY);
        // Uses the scroll position after scrollBy, the centre the view now shows.
        float centerX = (this.view.viewWidth * 0.5f) + ((float) this.view.getScrollX());
        float centerY = (this.view.viewHeight * 0.5f) + ((float) this.view.getScrollY());
        this.view.saveLocation(centerX, centerY);
        return true;
    }
}
