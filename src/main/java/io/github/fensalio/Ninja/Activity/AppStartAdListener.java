package io.github.fensalio.Ninja.Activity;

import android.util.Log;
import android.view.View;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.j;

/**
 * Reacts to callbacks that carry the activity's defaultAdTwo object.
 */
class AppStartAdListener   implements j {
    final AppStartSearchActivity activity;

    AppStartAdListener(AppStartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b ad) {
        Log.i("debug","onload");
        // Callbacks for any other object are ignored, so a replaced instance never fills
        // adViewOne.
        if (activity.defaultAdTwo == null || activity.defaultAdTwo != ad) {
            return;
        }
        activity.adViewOne.setVisibility(View.VISIBLE);
        activity.defaultAdTwo.t();
        activity.showAdOne(activity.defaultAdTwo,activity);
    }

    @Override
    public void a(b ad, i adError) {
        Log.i("debug", "facebook error--1->" + adError.b());
    }

    @Override
    public void b(b ad) {

    }
}
