/*
 * Gives every subclass shared analytics on pause and resume: both report to MobclickAgent, and
 * onResume also passes the subclass's simple name to a tracker from
 * com.google.android.gms.analytics.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计基类，供友盟与GA统计调用。
 */

public class BaseActivity extends Activity {
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.google.android.gms.analytics.s tracker = com.google.android.gms.analytics.c.a((Context) this)
				.a("UA-XXXXXXXX-X");
		tracker.b(this.getClass().getSimpleName());
		tracker.a(new com.google.android.gms.analytics.g().a());
		MobclickAgent.onResume(this);
	}

}
