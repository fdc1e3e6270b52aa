/*
 * Replays an animator set each time it ends until the owning first page has counted 20 finished
 * runs. A run that was cancelled is not added to that count.
 */
package the.vitamindprotector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class AnimationRepeatListener extends AnimatorListenerAdapter {
	private final AnimatorSet animatorSet;
	/**
	 * Set by a cancel and cleared again at each start, so only the run that was cancelled is left
	 * out of the count.
	 */
	private boolean cancelled;
	final StartPage1Fragment fragment;

	AnimationRepeatListener(StartPage1Fragment startPage1Fragment, AnimatorSet set) {
		fragment = startPage1Fragment;
		animatorSet = set;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!cancelled)
			fragment.animationCount++;
		
		// Android reports an end after a cancel as well, so a cancelled run also reaches this
		// point and restarts the set while the count is under 20.
		if (fragment.animationCount < 20)
			animatorSet.start();
	}

	@Override
	public void onAnimationStart(Animator animation) {
		cancelled = false;
	}
}
