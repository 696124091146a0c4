/*
 * Shows the welcome layout, starts WelcomeRunnable on a new thread and schedules message 0 on
 * WelcomeHandler two seconds later. Any pending message 0 is removed first, so only one is ever
 * queued.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.privacy.browser.R;

public class Welcome extends BaseActivity
{
    Handler handler = new WelcomeHandler(Welcome.this);
    
    SharedPreferences preferences;
    
    volatile boolean navigated;
    
   /**
    * Reads the isFirst preference and returns true when it was never written; preferences is only
    * set in onCreate.
    */
   final boolean isFirstLaunch()
    {
        return preferences.getBoolean("isFirst", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        new Thread(new WelcomeRunnable(this)).start();
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 2000L);
    }

}
