/*
 * Click handler that opens a new InfoDialog on the person fragment's activity to show the
 * personinfo.html page.
 */
package the.vitamindprotector;

import android.view.View;

class PersonInfoClickListener implements View.OnClickListener {
    final PersonBodyFragment fragment;

    PersonInfoClickListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public void onClick(View view) {
        new InfoDialog().showInfoDialog(this.fragment.getActivity(), "personinfo.html");
    }
}
