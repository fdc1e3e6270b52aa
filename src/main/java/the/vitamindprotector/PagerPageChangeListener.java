/*
 * Hooks into page changes of the wizard pager. It looks up pages 0 to 3 in the adapter by index
 * and casts each one to its fragment type, so that order must match the adapter's pages.
 */
package the.vitamindprotector;

import android.support.v4.view.ViewPager;

// Saves the data entered on all wizard pages when the page changes.

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PersonPagerAdapter pagerAdapter;
    final VitaminPagerFragment owner;

    PagerPageChangeListener(VitaminPagerFragment owner, PersonPagerAdapter pagerAdapter) {
        this.owner = owner;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPageSelected(int position) {

        // Save the data entered on all screens

        PersonBodyFragment   fBody   = (PersonBodyFragment)  pagerAdapter.getFragment( 0 );
        SkinTypeFragment     fSkin   = (SkinTypeFragment)    pagerAdapter.getFragment( 1 );
        PersonSkin2Fragment  fSkin2  = (PersonSkin2Fragment) pagerAdapter.getFragment( 2 );
        VitaminTargetFragment fVitD  = (VitaminTargetFragment) pagerAdapter.getFragment( 3 );

        // A page for which the adapter returns no fragment is skipped.
        if (fBody  != null) fBody.savePerson();
        if (fSkin  != null) fSkin.saveSkinType();
        if (fSkin2 != null) fSkin2.saveProfile();
        if (fVitD  != null) fVitD.saveTargetValue();
    }

    /**
     * Scroll events are ignored; only a settled selection triggers the saves.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
