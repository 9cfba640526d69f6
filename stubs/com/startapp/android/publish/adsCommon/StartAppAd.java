// Stand-in for StartApp's SDK, which no registry here serves. There is no ad network here, so
// showAd tells its listener that no ad was displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        // The listener is called at once on the caller's thread and never gets adDisplayed, unlike
        // StartApp's SDK, which calls adDisplayed when it shows an ad.
        listener.adNotDisplayed(this);
    }
}
