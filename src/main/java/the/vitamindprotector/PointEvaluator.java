/*
 * Linearly interpolates between two map points so a ValueAnimator can animate WorldmapPoint
 * values; the untyped evaluate casts its arguments and delegates to interpolate.
 */
package the.vitamindprotector;

import android.animation.TypeEvaluator;

class PointEvaluator implements TypeEvaluator {
    final WorldmapView view;

    PointEvaluator(WorldmapView view) {
        this.view = view;
    }

    public WorldmapPoint interpolate(float fraction, WorldmapPoint startPoint, WorldmapPoint endPoint) {
        // At fraction 0.25, (0, 100) to (200, 0) gives (50, 75).
        return new WorldmapPoint(this.view, startPoint.getPosX() + ((endPoint.getPosX() - startPoint.getPosX()) * fraction), startPoint.getPosY() + ((endPoint.getPosY() - startPoint.getPosY()) * fraction));
    }

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (WorldmapPoint) startValue, (WorldmapPoint) endValue);
    }
}
