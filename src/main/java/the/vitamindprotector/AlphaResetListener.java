/*
 * When an animation ends, hides the three phase texts of the BeachDialog by setting their alpha to
 * 0 and makes its beach layout, both beach texts and the annotation layout fully opaque.
 */
package the.vitamindprotector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AlphaResetListener extends AnimatorListenerAdapter {
    final BeachDialog beachDialog;
    private boolean cancelled;
    AlphaResetListener(BeachDialog beachDialog)
    {
        this.beachDialog=beachDialog;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // An Animator also calls onAnimationEnd after a cancel, so these views are reset whether
        // the animation finished or was cut short.
        beachDialog.phase1Text.setAlpha(0.0F);
        beachDialog.phase1bText.setAlpha(0.0F);
        beachDialog.phase2Text.setAlpha(0.0F);
        beachDialog.beachLayout5.setAlpha(1.0F);
        beachDialog.beachText1.setAlpha(1.0F);
        beachDialog.beachText2.setAlpha(1.0F);
        beachDialog.annotationLayout.setAlpha(1.0F);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        cancelled = false;
    }
}
