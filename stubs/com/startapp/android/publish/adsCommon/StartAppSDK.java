// Stand-in for StartApp's SDK, which no registry here serves: init has no network to set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * All arguments are ignored here; StartApp's SDK registers the app with the given ID.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
