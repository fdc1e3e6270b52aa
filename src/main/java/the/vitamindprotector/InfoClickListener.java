/*
 * On each click, opens dayinfo.html in a new InfoDialog for the fragment's activity, so every
 * click builds a fresh dialog.
 */
package the.vitamindprotector;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final DayFragment fragment;
    InfoClickListener(DayFragment fragment)
    {this.fragment=fragment;}
    @Override
    public void onClick(View v) {
        /** показать информационное окно */
        new InfoDialog().showInfoDialog(fragment.getActivity(), "dayinfo.html");
    }
}
