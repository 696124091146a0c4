/*
 * Callback object for ads held in activity.thirdNativeAd. For the matching instance, a(b) calls
 * t() and passes that object to inflateCardAd. While cardAdTitles has fewer than three entries, it
 * then chains a new y built from the three-ad key, registered with this same listener. b(b) sends
 * the h() key to loadNativeAd with index 2.
 */
package io.github.fensalio.Ninja.Activity;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.j;
import com.facebook.ads.y;
import com.privacy.browser.R;

import io.github.fensalio.Ninja.util.LogStub;

class ThirdAdListener implements j{
    final BrowserActivity activity;

    ThirdAdListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b ad) {
        LogStub.logDebug("devuser", "showThirdAd_onAdLoaded");

        if (activity.thirdNativeAd != null && activity.thirdNativeAd == ad) {
            activity.thirdNativeAd.t();
            activity.inflateCardAd(activity.thirdNativeAd, activity);
            // For example, a size of 2 after inflating creates another object, and a size of 3
            // ends the chain.
            if (activity.cardAdTitles.size() < 3) {
                // Replacing thirdNativeAd before calling a() keeps the identity check above
                // matched to the new object.
                activity.thirdNativeAd = new y(activity.context, activity.context.getResources().getString(R.string.facebook_native_three_ad_key));
                activity.thirdNativeAd.a(this);
                activity.thirdNativeAd.a();
            }
        }
    }

    @Override
    public void a(b ad, i error) {
        LogStub.logDebug("devuser", "showThirdAd_onError:" + error.b());
    }

    @Override
    public void b(b ad) {
        y nativeAd = (y) ad;
        String key = nativeAd.h();
        activity.loadNativeAd(key, 2);
    }
}
