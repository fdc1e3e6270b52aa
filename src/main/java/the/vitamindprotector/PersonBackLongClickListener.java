/*
 * Long press on the back button does the same as a tap, saving via savePerson and calling
 * onNavigate(true, 1).
 */
package the.vitamindprotector;

import android.view.View;

class PersonBackLongClickListener implements View.OnLongClickListener {
    final PersonBodyFragment fragment;

    PersonBackLongClickListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.savePerson();
        fragment.callback.onNavigate(true, 1);
        // Returning true consumes the long press.
        return true;
    }
}
