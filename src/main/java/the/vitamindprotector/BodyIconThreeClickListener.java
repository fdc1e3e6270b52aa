/*
 * Click handler that calls NowFragment's static helper to show the bodyicons_expla3 layout full
 * screen, using the fragment and the activity stored at construction.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.view.View;

class BodyIconThreeClickListener implements View.OnClickListener {
    private final Activity activity;
    final NowFragment fragment;

    BodyIconThreeClickListener(NowFragment nowFragment, Activity activity) {
        this.fragment = nowFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NowFragment.showFullscreenDialog(this.fragment, this.activity, R.layout.bodyicons_expla3);
    }
}
