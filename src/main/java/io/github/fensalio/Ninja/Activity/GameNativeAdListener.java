/*
 * Listens for a com.facebook.ads native ad stored in BrowserActivity.gameNativeAd. The first
 * callback acts only when the object it reports is that current ad: it calls t(), passes the ad to
 * showRecordAd, and, while nativeAds holds fewer than two entries, creates and requests another ad
 * with this same listener. The other callbacks log; the last also passes the ad's h() value and 1
 * to loadNativeAd.
 */
package io.github.fensalio.Ninja.Activity;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.util.LogStub;

class GameNativeAdListener implements com.facebook.ads.j
{

	final BrowserActivity activity;

	@Override
	public void a(com.facebook.ads.b ad)
	{
		LogStub.logDebug("lisi", "showNativeGameAd_onAdLoaded");
		if(activity.gameNativeAd != null && activity.gameNativeAd == ad)
		{
			activity.gameNativeAd.t();
			try
			{
				// Any exception from showRecordAd is swallowed, so the refill step below still
				// runs.
				activity.showRecordAd(activity.gameNativeAd, activity);
			}
			catch(Exception exception) { }
			// 不足两条时继续加载下一条广告
			if(activity.nativeAds.size() < 2)
			{
				activity.gameNativeAd = new com.facebook.ads.y(activity.context, activity.context.getResources().getString(R.string.facebook_native_two_ad_key));
				activity.gameNativeAd.a(this);
				activity.gameNativeAd.a();
			}
		}
	}

	@Override
	public void a(com.facebook.ads.b ad, com.facebook.ads.i error)
	{
		LogStub.logDebug("lisi", "showNativeGameAd_onError:" + error.b());
	}

	@Override
	public void b(com.facebook.ads.b ad)
	{
		LogStub.logDebug("lisi", "showNativeGameAd_onAdClicked");
		String key = ((com.facebook.ads.y)ad).h();
		activity.loadNativeAd(key, 1);
	}

	GameNativeAdListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
