/*
 * Shows privacy.html in a new InfoDialog over the page's activity when the link text is tapped.
 */
package the.vitamindprotector;

import android.view.View;

class PrivacyLinkListener implements View.OnClickListener {
	final StartPage4Fragment owner;

	PrivacyLinkListener(StartPage4Fragment startPage4Fragment) {
		owner = startPage4Fragment;
	}

	@Override
	public void onClick(View view) {
		new InfoDialog().showInfoDialog(owner.getActivity(), "privacy.html");
	}
}
