/*
 * Long press on the next button does the same as a tap, saving via savePerson and calling
 * onNavigate(false, 1).
 */
package the.vitamindprotector;

import android.view.View;

class PersonNextLongClickListener implements View.OnLongClickListener {
    final PersonBodyFragment fragment;

    PersonNextLongClickListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.savePerson();
        fragment.callback.onNavigate(false, 1);
        // Returning true consumes the long press.
        return true;
    }
}
