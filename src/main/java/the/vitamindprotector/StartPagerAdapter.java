/*
 * Supplies the four wizard pages to the pager. It builds each page fragment on request, hands it
 * the shared wizard callback, and keeps it by index so the transformer can fetch it with getPage.
 */
package the.vitamindprotector;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class StartPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	Fragment[] pages;
	/**
	 * Must be set before the pager asks for pages, since getItem copies it into each new page.
	 */
	WizardCallback listener;
	
	public StartPagerAdapter(FragmentManager fm) {
		super(fm);
		// One slot per page. A slot stays null until getItem builds that position.
		pages = new Fragment[4];
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f =null;
		
		switch(position){
		case 0: StartPage1Fragment s1 = new StartPage1Fragment();
		s1.setListener(listener);
		pages[0] =s1;
		f=pages[0];break;
		
		case 1: StartPage2Fragment s2 = new StartPage2Fragment();
		s2.setListener(listener);
		pages[1] =s2;
		f=pages[1];break;
		
		case 2: StartPage3Fragment s3 = new StartPage3Fragment();
		s3.setListener(listener);
		pages[2] =s3;
		f=pages[2];break;
		
		case 3: StartPage4Fragment s4 = new StartPage4Fragment();
		s4.setListener(listener);
		pages[3] =s4;
		f=pages[3];break;
		

		}
		
		// Positions outside 0 to 3 return null.
		return f;
	}


	@Override
	public int getCount() {
		return 4;
	}
	
	/**
	 * Returns the fragment last built for the index, or null. Indexes outside 0 to 3 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Fragment getPage(int index) {
		return pages[index];
	}
	
	public void setListener(WizardCallback listener) {
		this.listener=listener;
	}
}
