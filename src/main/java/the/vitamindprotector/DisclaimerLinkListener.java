/*
 * Opens haftungsausschluss.html in a new InfoDialog over the page's activity when the link text is
 * tapped.
 */
package the.vitamindprotector;

import android.view.View;

class DisclaimerLinkListener implements View.OnClickListener {
	final StartPage4Fragment owner;

	DisclaimerLinkListener(StartPage4Fragment startPage4Fragment) {
		owner = startPage4Fragment;
	}

	@Override
	public void onClick(View view) {
		new InfoDialog().showInfoDialog(owner.getActivity(), "haftungsausschluss.html");
	}
}
