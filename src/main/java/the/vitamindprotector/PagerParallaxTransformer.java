/*
 * Drives the wizard's fade and parallax from the pager's overall scroll rather than from the
 * per-page position it is given. It reads the dialog's shared scrollX, which the page-change
 * listener keeps current, and pageWidth, which it records here. It splits the scroll into a
 * crossfade between two neighbouring pages plus a horizontal shift. It pushes both to every page
 * fragment the adapter has built so far.
 */
package the.vitamindprotector;

import android.support.v4.view.ViewPager;
import android.view.View;

class PagerParallaxTransformer implements ViewPager.PageTransformer {
	final StartWizardDialogFragment owner;
	private final StartPagerAdapter adapter;

	PagerParallaxTransformer(StartWizardDialogFragment startWizardDialogFragment, StartPagerAdapter startPagerAdapter) {
		owner = startWizardDialogFragment;
		adapter = startPagerAdapter;
	}
	
	@Override
	public void transformPage(View view, float position) {
		// Records the width from the first view seen. If that view is not yet laid out it reads 0,
		// so the check repeats on later calls.
		if(owner.pageWidth==0)owner.pageWidth=view.getWidth();
		
		// Pages wholly to the left return here. Positions above 1 skip the block below and fall
		// through doing nothing.
		if (position < -1) // [-Infinity,-1)
			return;

		if (position <= 1) { // [-1, 1]
			
			// Images shift by 70% of the scroll. For example, width 1000 and scrollX 1000 give
			// slip 700, so page index 1 gets offset 0 - 1000 - 700 = -1700.
			double slip = 0.7 * owner.scrollX; 
			
			double base1=0;
			double base2=0;
			double base3=0;
			double base4=0;
			
			double alpha1=0, alpha2=0, alpha3=0, alpha4=0;
			
			// The casts hold because the adapter stores each page type at its matching index.
			// Slots not yet built come back null.
			StartPage1Fragment frag1 = (StartPage1Fragment) adapter.getPage(0);
			StartPage2Fragment frag2 = (StartPage2Fragment) adapter.getPage(1);
			StartPage3Fragment frag3 = (StartPage3Fragment) adapter.getPage(2);
			StartPage4Fragment frag4 = (StartPage4Fragment) adapter.getPage(3);

			// Only the two pages on either side of the scroll point get nonzero alpha, and their
			// values add up to 1. For example, width 1000 and scrollX 1300 take the second branch
			// with i 300, giving alpha2 0.7 and alpha3 0.3.
			if(owner.scrollX<owner.pageWidth) {
				int i = owner.scrollX;
				alpha1 =(double)(owner.pageWidth-i)/(double)owner.pageWidth;
				alpha2 =(double)i/(double)owner.pageWidth;
				
			} else if(owner.scrollX<owner.pageWidth*2) {
				int i = owner.scrollX - owner.pageWidth;
				alpha2 =(double)(owner.pageWidth-i)/(double)owner.pageWidth;
				alpha3 =(double)i/(double)owner.pageWidth;
				
			} else if(owner.scrollX<owner.pageWidth*3) { 
				int i = owner.scrollX - owner.pageWidth*2;
				alpha3 =(double)(owner.pageWidth-i)/(double)owner.pageWidth;
				alpha4 =(double)i/(double)owner.pageWidth;
				
			} else {
				// At or past the start of the last page only page 4 fades. At scrollX 3000 it is
				// fully opaque.
				int i =owner.scrollX - owner.pageWidth*3;
				alpha4 =(double)(owner.pageWidth-i)/(double)owner.pageWidth;
			}
			
			// Cubing sharpens the fade: 0.7 becomes 0.343 and 0.3 becomes 0.027, so text clears
			// quickly in mid-swipe.
			alpha1=alpha1*alpha1*alpha1;
			alpha2=alpha2*alpha2*alpha2;
			alpha3=alpha3*alpha3*alpha3;
			alpha4=alpha4*alpha4*alpha4;
			
			// The null checks cover pages the adapter has not created yet.
			if(frag1!=null) frag1.updateAlpha((int) (base1-slip), alpha1);
			if(frag2!=null) frag2.updateAlpha((int) (base2-owner.pageWidth*1-slip), alpha2);
			if(frag3!=null) frag3.updateAlpha((int) (base3-owner.pageWidth*2-slip), alpha3);
			if(frag4!=null) frag4.updateAlpha((int) (base4-owner.pageWidth*3-slip), alpha4);

		}
	}
}
