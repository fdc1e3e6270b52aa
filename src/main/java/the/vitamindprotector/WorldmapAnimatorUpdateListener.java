/*
 * Scrolls the map view to each animated point's coordinates, truncated to whole pixels, and
 * invalidates it so the new scroll position is drawn.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class WorldmapAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WorldmapView view;

    WorldmapAnimatorUpdateListener(WorldmapView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        WorldmapPoint animPoint = (WorldmapPoint) animation.getAnimatedValue();
        this.view.scrollTo((int) animPoint.getPosX(), (int) animPoint.getPosY());
        this.view.invalidate();
    }
}
