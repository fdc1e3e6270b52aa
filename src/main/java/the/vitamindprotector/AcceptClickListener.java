/*
 * Forwards a plain tap on the accept button to the owning page's acceptPrivacy, which stores
 * consent and opens the main screen.
 */
package the.vitamindprotector;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
	final StartPage4Fragment owner;

	AcceptClickListener(StartPage4Fragment startPage4Fragment) {
		owner = startPage4Fragment;
	}

	@Override
	public void onClick(View view) {
		owner.acceptPrivacy();
	}
}
