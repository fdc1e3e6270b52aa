/*
 * Treats each animated point as an offset subtracted from the view's focus position and scrolls so
 * the result sits at the view's centre, invalidating to redraw.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class WorldmapScrollAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final WorldmapView view;

    WorldmapScrollAnimListener(WorldmapView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        WorldmapPoint animPoint = (WorldmapPoint) animation.getAnimatedValue();
        float animScrollX = animPoint.getPosX();
        float animScrollY = animPoint.getPosY();
        // A focusX of 1000, a point x of 200 and a viewWidth of 400 give scrollX 600, which
        // centres x 800.
        this.view.scrollTo((int) ((this.view.focusX - animScrollX) - (this.view.viewWidth * 0.5f)), (int) ((this.view.focusY - animScrollY) - (this.view.viewHeight * 0.5f)));
        this.view.invalidate();
    }
}
