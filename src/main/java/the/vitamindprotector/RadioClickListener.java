/*
 * Tap handler that calls the NowFragment's onRefreshClick, passing the fragment's mainText view
 * rather than the tapped view.
 */
package the.vitamindprotector;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
    final NowFragment fragment;

    RadioClickListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRefreshClick(fragment.mainText);
    }
}
