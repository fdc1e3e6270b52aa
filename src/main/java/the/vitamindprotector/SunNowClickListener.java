/*
 * Click handler that opens a new InfoDialog on the NowFragment's activity to show the sunnow.html
 * page.
 */
package the.vitamindprotector;

import android.view.View;

class SunNowClickListener implements View.OnClickListener {
    final NowFragment fragment;

    SunNowClickListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public void onClick(View view) {
        new InfoDialog().showInfoDialog(this.fragment.getActivity(), "sunnow.html");
    }
}
