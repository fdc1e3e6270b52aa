/*
 * Next-button tap: this stores the form via savePerson, then calls the wizard callback's
 * onNavigate(false, 1); setCallback must have run first.
 */
package the.vitamindprotector;

import android.view.View;

class PersonNextClickListener implements View.OnClickListener {
    final PersonBodyFragment fragment;

    PersonNextClickListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.savePerson();
        fragment.callback.onNavigate(false, 1);
    }
}
