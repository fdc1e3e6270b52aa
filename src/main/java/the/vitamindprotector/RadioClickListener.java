package the.vitamindprotector;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
    final NowFragment fragment;

    RadioClickListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public void onClick(View view) {
        NowFragment nowFragment = this.fragment;
        // Passes mainText to the refresh handler instead of the view that was clicked.
        nowFragment.onRefreshClick(nowFragment.mainText);
    }
}
