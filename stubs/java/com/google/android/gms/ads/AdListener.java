// Stand-in for the Mobile Ads SDK's ad listener (ad service, plain).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
