/*
 * When run, asks the activity's adView to load a new banner ad built from a default AdRequest.
 */
package the.vitamindprotector;

import com.google.android.gms.ads.AdRequest;

class AdLoaderTask implements Runnable {
    final MainActivity2 activity;

    AdLoaderTask(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView.loadAd(new AdRequest.Builder().build());
    }
}
