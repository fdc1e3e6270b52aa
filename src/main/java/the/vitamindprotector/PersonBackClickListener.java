/*
 * Back-button tap: this stores the form via savePerson, then calls the wizard callback's
 * onNavigate(true, 1); setCallback must have run first.
 */
package the.vitamindprotector;

import android.view.View;

class PersonBackClickListener implements View.OnClickListener {
    final PersonBodyFragment fragment;

    PersonBackClickListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.savePerson();
        fragment.callback.onNavigate(true, 1);
    }
}
