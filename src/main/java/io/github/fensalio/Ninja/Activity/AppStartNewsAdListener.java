/*
 * Fills the start screen's news block from a loaded ad object: when the callback carries the
 * current newsAd, it shows newsLayout, copies the image, title and body into their views and
 * registers the layout with the ad.
 */
package io.github.fensalio.Ninja.Activity;

import android.util.Log;
import android.view.View;

import com.facebook.ads.af;
import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.j;
import com.facebook.ads.y;

class AppStartNewsAdListener implements j {
    final AppStartSearchActivity activity;

    AppStartNewsAdListener(AppStartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b ad) {
        // Callbacks from a replaced or cleared newsAd are dropped, so they never overwrite the
        // current content.
        if (activity.newsAd == null || activity.newsAd != ad) {
            return;
        }
        activity.newsLayout.setVisibility(View.VISIBLE);
        activity.newsAd.t();
        // Inflate Native Ad into Container
        af imageNative=activity.newsAd.f();
        String titleNative=activity.newsAd.h();
        String bodyNative=activity.newsAd.j();

        y.a(imageNative, activity.lockImageView);
        activity.lockTitleView.setText(titleNative);
        activity.lockContentView.setText(bodyNative);

        activity.newsAd.a(activity.newsLayout);
    }

    @Override
    public void a(b ad, i adError) {
        Log.i("debug", "news facebook book error:" + adError.b());
    }

    @Override
    public void b(b ad) {

    }
}
