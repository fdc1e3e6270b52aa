// Stand-in for Google Play services' analytics tracker (a service that is not rebuilt here):
// it sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    /**
     * Ignored here; the real tracker remembers it.
     */
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }
}
