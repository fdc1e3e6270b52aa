// Stand-in for Google Play services' analytics hit builders (a service that is not rebuilt here).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        /**
         * Always empty, unlike the real builder's map.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
