/*
 * Lets the wizard pages finish or move the wizard. When done is true the dialog is dismissed;
 * otherwise the pager scrolls smoothly to the given page.
 */
package the.vitamindprotector;

class WizardNavigationListener implements WizardCallback {
	private final ViewPagerCust pager;
	final StartWizardDialogFragment owner;

	WizardNavigationListener(StartWizardDialogFragment startWizardDialogFragment, ViewPagerCust viewPagerCust) {
		owner = startWizardDialogFragment;
		pager = viewPagerCust;
	}
	
	@Override
	public void onNavigate(boolean done, int page) {
		 if(done) owner.dismiss();
		 else {
			 // The factor is raised to 3.0 only around this programmatic move and set back to 1.0
			 // right after.
			 pager.setScrollDurationFactor(3.0);
	         pager.setCurrentItem(page, true);
			 pager.setScrollDurationFactor(1.0);
		 }
	}
}
