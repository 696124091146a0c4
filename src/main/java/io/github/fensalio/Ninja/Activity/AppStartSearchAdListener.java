package io.github.fensalio.Ninja.Activity;

import android.util.Log;
import android.view.View;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.j;

/**
 * Listener for the ad held in defaultAd on the app-start search screen. Errors are only logged, and
 * the second callback does nothing.
 */
class AppStartSearchAdListener implements j {
    final AppStartSearchActivity activity;

    AppStartSearchAdListener(AppStartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b ad) {
        Log.i("debug", "onload");
        // Acts only for the instance currently held in defaultAd, so a callback from a replaced ad is
        // ignored.
        if (activity.defaultAd != null && activity.defaultAd == ad) {
            activity.adView.setVisibility(View.VISIBLE);
            activity.defaultAd.t();
            activity.showAd(activity.defaultAd, activity);
        }
    }

    @Override
    public void a(b ad, i error) {
        Log.i("debug", "facebook error--->" + error.b());
    }

    @Override
    public void b(b ad) {

    }
}
