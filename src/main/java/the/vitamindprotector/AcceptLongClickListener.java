/*
 * Makes a long press on the accept button do the same as a tap by calling the owning page's
 * acceptPrivacy.
 */
package the.vitamindprotector;

import android.view.View;

class AcceptLongClickListener implements View.OnLongClickListener {
	final StartPage4Fragment owner;

	AcceptLongClickListener(StartPage4Fragment startPage4Fragment) {
		owner = startPage4Fragment;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.acceptPrivacy();
		// Returning true consumes the long press, so Android does not also deliver a click for it.
		return true;
	}
}
