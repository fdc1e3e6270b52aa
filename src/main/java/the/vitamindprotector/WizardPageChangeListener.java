/*
 * Turns each pager scroll callback into an absolute pixel offset stored on the dialog, where the
 * parallax transformer reads it.
 */
package the.vitamindprotector;

import android.support.v4.view.ViewPager;

class WizardPageChangeListener implements ViewPager.OnPageChangeListener {
	final StartWizardDialogFragment owner;

	WizardPageChangeListener(StartWizardDialogFragment startWizardDialogFragment) {
		owner = startWizardDialogFragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int pageIndex, float offset, int offsetPixels) {
		// Uses the dialog's stored page width rather than offsetPixels. While that width is 0, the
		// result is 0.
		owner.scrollX = (int) ((pageIndex+offset) * owner.pageWidth );
	}

	@Override
	public void onPageSelected(int position) {}	
}
