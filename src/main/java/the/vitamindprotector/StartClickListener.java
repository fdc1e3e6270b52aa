/*
 * Tap handler that calls setMoreLessVisible(true) on the NowFragment; it never passes false.
 */
package the.vitamindprotector;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final NowFragment fragment;

    StartClickListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.setMoreLessVisible(true);
    }
}
