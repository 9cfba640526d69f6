// Stand-in for StartApp's SDK, which no registry here serves: an ad, as handed to its listeners.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
