/*
 * Click handler that opens a new InfoDialog on the NowFragment's activity to show the order.html
 * page.
 */
package the.vitamindprotector;

import android.view.View;

class OrderClickListener implements View.OnClickListener {
    final NowFragment fragment;

    OrderClickListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public void onClick(View view) {
        new InfoDialog().showInfoDialog(this.fragment.getActivity(), "order.html");
    }
}
