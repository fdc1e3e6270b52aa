/*
 * Supplies the four wizard pages to a view pager: position 0 is a PersonBodyFragment, 1 a
 * SkinTypeFragment, 2 a PersonSkin2Fragment and 3 a VitaminTargetFragment. Each page it creates
 * gets the navigator callback and is kept in the fragments array, so getFragment can return it
 * later. setNavigator must run before the pager asks for pages, because the callback is handed
 * over only when a page is created.
 */
package the.vitamindprotector;

import android.support.v4.app.Fragment;

public class PersonPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    /**
     * Sized four, and its length is also the page count.
     */
    Fragment[] fragments=new Fragment[4];
    WizardCallback navigator;

    public PersonPagerAdapter(android.support.v4.app.FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i)
    {
        switch (i)
        {
            case 0:
            {
               PersonBodyFragment personBody = new PersonBodyFragment();
               personBody.setCallback(navigator);
               fragments[0]=personBody;
               return fragments[0];
            }
            case 1:
            {
               SkinTypeFragment skinTypeFragment = new SkinTypeFragment();
               skinTypeFragment.setNavigator(navigator);
               fragments[1]=skinTypeFragment;
               return fragments[1];
            }
            case 2:
            {
                PersonSkin2Fragment personSkin2Fragment = new PersonSkin2Fragment();
                personSkin2Fragment.setNavigator(navigator);
                fragments[2]=personSkin2Fragment;
                return fragments[2];
            }
            case 3:
            {
                VitaminTargetFragment vitaminTargetFragment = new VitaminTargetFragment();
                vitaminTargetFragment.setListener(navigator);
                fragments[3]=vitaminTargetFragment;
                return fragments[3];
            }
        }
        // Reached only for positions outside 0 to 3, and the pager does not request those because
        // getCount returns 4.
        return null;
    }

    public void setNavigator(WizardCallback navigator)
    {
        this.navigator = navigator;
    }

    @Override
    public int getCount()
    {
        return fragments.length;
    }


    /**
     * Returns null for a slot whose page getItem has not yet created.
     */
    public Fragment getFragment(int i)
    {
        return fragments[i];
    }
}
