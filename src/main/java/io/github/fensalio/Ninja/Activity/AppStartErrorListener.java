/*
 * Forwards any Volley request failure to the activity's handler as message 101; the error itself
 * is not inspected.
 */
package io.github.fensalio.Ninja.Activity;

import com.android.volley.af;
import com.android.volley.z;

class AppStartErrorListener  implements z {
    final AppStartSearchActivity activity;


    AppStartErrorListener(AppStartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(af error) {
        activity.handler.sendEmptyMessage(101);
    }
}
