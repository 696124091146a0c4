/*
 * Callback object for ads held in BrowserActivity.firstNativeAd. a(b) acts only when the object
 * passed in is the same instance as firstNativeAd; it then calls t() and passes that object to
 * showHomeAd. The error callback only logs. b(b) sends the h() key to loadNativeAd with index 0.
 */
package io.github.fensalio.Ninja.Activity;

import android.util.Log;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.j;
import com.facebook.ads.y;

import io.github.fensalio.Ninja.util.LogStub;

class FirstAdListener implements j {
    final BrowserActivity activity;

    FirstAdListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b ad) {
        LogStub.logDebug("devuser", "showFirstAd_onAdLoaded");
        if (activity.firstNativeAd != null && activity.firstNativeAd == ad) {
            activity.firstNativeAd.t();
            activity.showHomeAd(activity.firstNativeAd, activity);
        }
    }

    @Override
    public void a(b ad, i error) {
        LogStub.logDebug("devuser", "showFirstAd_onError:" + error.b());
    }

    @Override
    public void b(b ad) {
        Log.i("debug", "000000000000000000000000");

        // The cast throws ClassCastException if the object passed in is not a y.
        y nativeAd = (y) ad;
        String key = nativeAd.h();
        activity.loadNativeAd(key, 0);
    }
}
