/*
 * Long press on the info button opens the same personinfo.html InfoDialog as a tap.
 */
package the.vitamindprotector;

import android.view.View;

class PersonInfoLongClickListener implements View.OnLongClickListener {
    final PersonBodyFragment fragment;

    PersonInfoLongClickListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        new InfoDialog().showInfoDialog(this.fragment.getActivity(), "personinfo.html");
        // Returning true consumes the long press.
        return true;
    }
}
