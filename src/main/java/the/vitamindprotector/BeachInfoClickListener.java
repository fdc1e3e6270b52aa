/*
 * The host activity of the beach dialog serves as the context for the info dialog, so the fragment
 * must still be attached when the tap happens.
 */
package the.vitamindprotector;

import android.view.View;

/**
 * Opens a new info dialog showing "beachinfo.html" on every tap.
 */
class BeachInfoClickListener implements View.OnClickListener {
    final BeachDialog fragment;

    BeachInfoClickListener(BeachDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InfoDialog info = new InfoDialog();
        info.showInfoDialog(fragment.getActivity(), "beachinfo.html");
    }
}
