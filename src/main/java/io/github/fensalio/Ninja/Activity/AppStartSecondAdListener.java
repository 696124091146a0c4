package io.github.fensalio.Ninja.Activity;

import android.util.Log;
import android.view.View;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.j;

/**
 * Reacts to callbacks that carry the activity's defaultAdThree object.
 */
class AppStartSecondAdListener  implements j {
    final AppStartSearchActivity activity;

    AppStartSecondAdListener(AppStartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b ad) {
        Log.i("debug","onload");
        // Callbacks for any other object are ignored, so a replaced instance never fills
        // adViewTwo.
        if (activity.defaultAdThree == null || activity.defaultAdThree != ad) {
            return;
        }
        activity.adViewTwo.setVisibility(View.VISIBLE);
        activity.defaultAdThree.t();
        activity.showAdTwo(activity.defaultAdThree,activity);
    }

    @Override
    public void a(b ad, i adError) {
        Log.i("debug","facebook error--->" + adError.b());
    }

    @Override
    public void b(b ad) {

    }
}
