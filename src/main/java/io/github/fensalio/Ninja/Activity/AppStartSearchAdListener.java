package io.github.fensalio.Ninja.Activity;

import android.util.Log;
import android.view.View;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.j;

/**
 * Listener for the ad held in adView on the app-start search screen. Errors are only logged, and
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
        // Acts only for the instance currently held in adView, so a callback from a replaced ad is
        // ignored.
        if (activity.adView != null && activity.adView == ad) {
            activity.adContainer.setVisibility(View.VISIBLE);
            activity.adView.t();
            activity.showAd(activity.adView, activity);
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
