/*
 * Replaces ViewPager's private scroller through reflection, so the scroll duration can be changed
 * later through setScrollDurationFactor.
 */
package the.vitamindprotector;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page scrolls can be slowed down: it installs a ScaledScroller in place of
 * ViewPager's own scroller.
 */
public class ViewPagerCust extends ViewPager {
    private ScaledScroller scroller;

    public ViewPagerCust(Context context) {
        super(context);
        installScroller();
    }

    public ViewPagerCust(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    private void installScroller() {
        try {
            // sInterpolator is static, hence get(null); reusing it gives the new scroller the same
            // easing as ViewPager's own.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolator.get(null));
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // From here on, ViewPager's page scrolls go through the ScaledScroller held in
            // mScroller.
            scrollerField.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            // If either field is missing, the pager keeps its stock scroller and
            // setScrollDurationFactor does nothing.
            scroller = null;
        }
    }

    void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.setDurationFactor(factor);
        }
    }
}
