/*
 * Builds the first wizard page. It inflates the layout, keeps handles to three texts, the bottom
 * text and the arrow image, and starts a looping nudge on the bottom text. The pager's transformer
 * calls updateAlpha to fade the texts and shift the arrow during swipes. AnimationRepeatListener
 * increments animationCount and checks it, stopping the loop after 20 completed runs.
 */
package the.vitamindprotector;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public class StartPage1Fragment extends Fragment {
	TextView text1,text2,text3,lowText;
	ImageView arrowImage;
	/**
	 * Read and increased by AnimationRepeatListener. It starts at 0 for each new fragment instance
	 * and nothing here resets it.
	 */
	int animationCount;
	WizardCallback listener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start_f1, container,false);
		
		
		lowText = ((TextView) view.findViewById(R.id.startlow));
		text1 = ((TextView) view.findViewById(R.id.start1));
		text2 = ((TextView) view.findViewById(R.id.start2));
		text3 = ((TextView) view.findViewById(R.id.start3));
		
		arrowImage=((ImageView) view.findViewById(R.id.image1));
		// The bottom text slides in from 25 pixels to the left of its resting place.
		animateIn(lowText,25);
		
		return view;
	}
	
	/**
	 * The transformer can call this before onCreateView has run, so each view is checked for null
	 * and an early call skips it.
	 */
	public void updateAlpha(int parallaxOffset, double alpha) {
		if(arrowImage!=null)
			arrowImage.setTranslationX(parallaxOffset);
		if(text1!=null)
			text1.setAlpha((float)alpha);
		if(text2!=null)
			text2.setAlpha((float)alpha);
		if(text3!=null)
			text3.setAlpha((float)alpha);
		if(lowText!=null)
			lowText.setAlpha((float)alpha);
	}
	
	void addAnimationListener(AnimatorSet anim) {
		AnimationRepeatListener repeatListener = new AnimationRepeatListener(this, anim);
		anim.addListener(repeatListener);
	}
	
	/**
	 * Builds one 4.6-second cycle: a 500 ms hold, a 1400 ms slide from -density to 0 with a mild
	 * overshoot, then a 2700 ms hold. The holds animate translationY from 0 to 0 only to take up
	 * time.
	 */
	void animateIn(View view, int density) {	
		AnimatorSet as = new AnimatorSet();
		ObjectAnimator startStateAnimator = ObjectAnimator.ofFloat(view,"translationY", 0, 0).setDuration(500);
		ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(view,"translationX", -density, 0).setDuration(1400);
		firstAnimator.setInterpolator(new OvershootInterpolator(0.7f));
		ObjectAnimator endAnimator = ObjectAnimator.ofFloat(view,"translationY", 0, 0).setDuration(2700);
	
		
		// after() chains the three animators so they play one after another.
		as.play(firstAnimator).after(startStateAnimator);
		as.play(endAnimator).after(firstAnimator);
		as.start();
		// The listener is added after start, so it may miss the first start callback. The
		// cancelled flag starts false anyway, so the first run is still counted.
		addAnimationListener(as);
	}
	
	public void setListener(WizardCallback listener) {
		this.listener = listener;
	}
}
