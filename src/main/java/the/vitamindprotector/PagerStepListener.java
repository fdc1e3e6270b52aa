/*
 * Carries out the wizard's step requests: forward ends the wizard, and back scrolls the pager to
 * the page index it is given.
 */
package the.vitamindprotector;

class PagerStepListener implements WizardCallback {
    private final ViewPagerCust pager;
    final VitaminPagerFragment owner;

    PagerStepListener(VitaminPagerFragment owner, ViewPagerCust pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public void onNavigate(boolean forward, int modelIdx) {
        // Going forward selects row 1 in the host, then persists the whole PersonLocationStore.
        if (forward) {
            owner.pagerHost.selectRow(1);
            // persist the data
            PersonLocationStore.getInstance().save(owner.getActivity());
            owner.dismiss();
        }
        else {
            // Tripling the factor slows this animated jump, and setting it back to 1 right after
            // leaves later scrolls at normal speed.
            pager.setScrollDurationFactor( 3 );
            pager.setCurrentItem(modelIdx, true);
            pager.setScrollDurationFactor(1);
        }
    }
}
