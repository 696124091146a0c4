/*
 * Shows the welcome layout and, when its start button is clicked, stores in default shared
 * preferences that the first start is over, then opens BrowserActivity and closes itself.
 */
package io.github.fensalio.Ninja.plashActivity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.BaseActivity;
import io.github.fensalio.Ninja.Activity.BrowserActivity;

/**
 * 首次启动的欢迎页：点“开始”后记下 isFirst=false，以后 Welcome 直接进入浏览页。
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_start).setOnClickListener(new StartClickListener(this));
    }

    void start() {
        // commit writes synchronously, so the flag is saved before the browser opens; finish keeps
        // Back from returning to the welcome page.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isFirst", false).commit();
        startActivity(new Intent(this, BrowserActivity.class));
        finish();
    }
}
