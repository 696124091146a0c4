/*
 * Drives the keyword tag cloud of AppStartSearchActivity through message codes on the activity's
 * handler. Code 100 loads cached keywords if they were fetched within the hour and otherwise
 * fetches them again. Code 101 always loads from the cache, and code 102 puts activity.keywords
 * into the cloud. Code 2001 fades the cloud out over 500 ms and posts 2002 after 500 ms; 2002 then
 * posts 100, so a refresh follows the fade.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

class SearchHandlerCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message message) {
        // Queued copies of the same code are dropped first, so a burst of identical requests is
        // handled only once.
        activity.handler.removeMessages(message.what);
        
        switch (message.what) {
        case 100:
            if (activity.isFetchedWithinHour("keywords"))
                activity.loadCachedKeywords();
            else
                activity.fetchKeywords();
            break;
        case 101:
            activity.loadCachedKeywords();
            break;
        case 102:
            activity.tagCloudView.setTags(activity.keywords);
            break;
        case 2001:
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            fadeOut.setDuration(500L);
            activity.tagCloudView.setAnimation(fadeOut);
            activity.handler.sendEmptyMessageDelayed(2002, 500L);
            break;
        case 2002:
            activity.handler.sendEmptyMessage(100);
            break;
        default:
            break;
        }
        return false;
    }

    SearchHandlerCallback(AppStartSearchActivity activity) {
        super();
        this.activity = activity;
    }
    	 final AppStartSearchActivity activity;
}
