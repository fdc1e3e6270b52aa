package the.vitamindprotector;

import android.view.View;

class InfoClickListener3 implements View.OnClickListener {
	final SkyDetailsFragment owner;

	InfoClickListener3(SkyDetailsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View w) {
		InfoDialog id = new InfoDialog();
		// Opens the sky help page with the fragment's current activity.
		id.showInfoDialog(owner.getActivity(), "skyinfo.html");
		}
}
