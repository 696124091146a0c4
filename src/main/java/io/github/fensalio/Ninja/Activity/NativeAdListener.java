/*
 * Callback object bound to one ad key and slot index, for ads held in activity.adLoader. a(b) acts
 * only when the object passed in is the same instance as adLoader; it then calls t() and passes
 * that object, adKey and index to replaceGameAd. Errors are only logged. b(b) looks up the slot
 * index for the h() key and passes both to loadNativeAd.
 */
package io.github.fensalio.Ninja.Activity;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.j;
import com.facebook.ads.y;

import io.github.fensalio.Ninja.util.LogStub;

class NativeAdListener implements j {
    final BrowserActivity activity;
    private final String adKey;
    private final int index;

    NativeAdListener(BrowserActivity activity, String adKey, int index) {
        this.activity = activity;
        this.adKey = adKey;
        this.index = index;
    }

    @Override
    public void a(b ad) {
        LogStub.logDebug("devuser", "replaceNativeAd_facebook_onAdLoaded");
        if (activity.adLoader != null && activity.adLoader == ad) {
            activity.adLoader.t();
            activity.replaceGameAd(activity.adLoader, activity.context, adKey, index);
        }
    }

    @Override
    public void a(b ad, i error) {
        LogStub.logDebug("devuser", "replaceNativeAd_onAdClicked_facebook error--->" + error.b());
    }

    @Override
    public void b(b ad) {
        y nativeAd = (y) ad;
        LogStub.logDebug("devuser", "replaceNativeAd_onAdClicked_nativeAd:" + nativeAd.h());
        String key = nativeAd.h();
        // This local index hides the index field. The key must be present in adPositionMap,
        // because get returns null for an absent key.
        int index = activity.adPositionMap.get(key).getIndex();
        activity.loadNativeAd(key, index);
    }
}
