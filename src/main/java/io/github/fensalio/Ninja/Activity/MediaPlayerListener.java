/*
 * Listens to a media player for the activity. On completion it calls onHideCustomView. onError
 * returns false, which leaves the error unhandled, so the player then also reports completion.
 */
package io.github.fensalio.Ninja.Activity;

import android.media.MediaPlayer;

class MediaPlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final BrowserActivity activity;

    MediaPlayerListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
