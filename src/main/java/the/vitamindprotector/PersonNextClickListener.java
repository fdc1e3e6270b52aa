package the.vitamindprotector;

import android.view.View;

class PersonNextClickListener implements View.OnClickListener {
    final PersonBodyFragment fragment;

    PersonNextClickListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public void onClick(View view) {
        PersonBodyFragment personBodyFragment = this.fragment;
        // Save before navigating so the store holds the entries; false is passed for next.
        personBodyFragment.savePerson();
        personBodyFragment.callback.onNavigate(false, 1);
    }
}
