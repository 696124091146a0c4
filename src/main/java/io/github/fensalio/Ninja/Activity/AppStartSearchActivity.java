/*
 * Shows a search start screen with a search box, a tag cloud of up to six keywords from a server,
 * a refresh icon and three ad slots backed by com.facebook.ads.y instances. onCreate opens the
 * preferences file, binds views, queues initMessage to the handler, loads the refresh animation
 * and creates the ad objects. loadCachedKeywords and fetchKeywords both use the same keywords
 * request URL, and their JSON ends up in handleKeywordsResponse, which refills keywords and posts
 * keywordsLoadedMessage. Tapping a tag or the search icon opens the search URL resource with an
 * added &q= parameter. The two isFetched methods limit refetching by keeping timestamps in
 * preferences, stored under request URLs.
 */
package io.github.fensalio.Ninja.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privacy.browser.R;
import com.umeng.analytics.MobclickAgent;

import io.github.fensalio.Ninja.View.OnTagClickListener;
import io.github.fensalio.Ninja.View.TagCloudView;
import io.github.fensalio.Ninja.util2.AppUtils;
import io.github.fensalio.Ninja.util2.DeviceUtils;
import io.github.fensalio.Ninja.util2.RandomUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStartSearchActivity extends BaseActivity implements
		OnTagClickListener, View.OnClickListener {

	/** Data **/
	List keywords = new ArrayList();

	/**
	 * Handler message codes: initMessage is posted from onCreate, and keywordsLoadedMessage is
	 * posted after each successful refill of keywords.
	 */
	private final int initMessage = 100;
	private final int retryMessage = 101;
	private final int keywordsLoadedMessage = 102;

	int counter = 0;
	private static String controlCenterSearchTag = "CONTROL_CENTER_SEARCH_TAG";

	/** Views **/
	TextView lockTitleView, lockContentView;
	EditText searchField;
	ImageView lockImageView;
	private ImageView refreshIcon;
	private Animation refreshAnimation;

	View adView, adViewOne, adViewTwo;
	com.facebook.ads.y defaultAd;
	com.facebook.ads.y defaultAdTwo;
	com.facebook.ads.y defaultAdThree;

	private ImageView searchIcon;

	/**
	 * Every message sent from this class goes to SearchHandlerCallback, which is given this
	 * activity. That covers initMessage, keywordsLoadedMessage and code 2001 from the refresh
	 * icon.
	 */
	Handler handler = new Handler(new SearchHandlerCallback(this));

	TagCloudView tagCloudView;

	com.facebook.ads.y newsAd;
	LinearLayout newsLayout;

	/**
	 * Assigned in onCreate before any message is queued. Both freshness checks read and write it,
	 * so neither may run before onCreate.
	 */
	SharedPreferences preferences;

	/**
	 * Returns base + tag + "?json=" + a JSON object with version_code, area (empty when
	 * getCountryFromImsi gives null) and opt 2. If the package lookup throws, the later fields are
	 * skipped and the URL is still returned. The result is also the preference key in
	 * isFetchedWithinHour, so a new version code or area means a new key.
	 */
	private String buildRequestUrl(String requestTag) {
		JSONObject json = new JSONObject();
		try {
			json.put(
					"version_code",
					getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
			String area = DeviceUtils.getCountryFromImsi(this) == null ? ""
					: DeviceUtils.getCountryFromImsi(this);
			json.put("area", area);
			json.put("opt", 2);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String reqUrl = com.android.volley.a.a.a + requestTag
				+ "?json=" + json.toString();
		Log.i("debug", reqUrl);
		return reqUrl;
	}

	/**
	 * Creates three instances on the same placement string and gives each its own listener before
	 * its a() call.
	 */
	private void initFacebookAds() {
		defaultAd = new com.facebook.ads.y(
				this,
				this.getString(R.string.appstart_search_default));
		defaultAd.a(new AppStartSearchAdListener(this));
		defaultAd.a();
		Log.i("debug", "init facebook 0");
		defaultAdTwo = new com.facebook.ads.y(
				this,
				this.getString(R.string.appstart_search_default));
		defaultAdTwo.a(new AppStartAdListener(this));
		defaultAdTwo.a();
		Log.i("debug", "init facebook 1");
		defaultAdThree = new com.facebook.ads.y(
				this,
				this.getString(R.string.appstart_search_default));
		defaultAdThree.a(new AppStartSecondAdListener(this));
		defaultAdThree.a();
		Log.i("debug", "init facebook 2");

	}

	/**
	 * Check whether the response of the request is normal. If it is, fill the
	 * keyword list and notify the handler
	 * 
	 * @param response
	 *            the response from the server
	 * @param requestCode
	 *            the requestCode (1 for the keywords request)
	 */
	void handleKeywordsResponse(JSONObject response, int requestCode) {
		if (response == null) {
			return;
		}

		// Only request code 1 is handled; any other code leaves keywords as it is.
		switch (requestCode) {
		case 1:
			// A non-200 code or a missing json key returns before the list is cleared, so the
			// previous keywords survive a bad response.
			if (response.optInt("code") != 200)
				return;
			if (!response.has("json")) {
				return;
			}
			// update the original data first
			keywords.clear();

			JSONArray jsonArray = response.optJSONArray("json");
			int keywordsCount = jsonArray.length();
			// With six or fewer entries, all are taken in order. With more, six indices come from
			// RandomUtils.randomUniqueInts(6, count). Example: 4 entries give 4 tags; 10 entries
			// give 6 tags at the returned indices.
			if (keywordsCount <= 6) {
				for (int i = 0; i < jsonArray.length(); i++) {
					if (i >= 6) {
						break;
					}
					JSONObject keywordObj = jsonArray.optJSONObject(i);
					keywords.add(keywordObj.optString("name"));
				}
			} else {
				int[] randomIndex = RandomUtils.randomUniqueInts(6,
						keywordsCount);
				for (int i = 0; i < 6; i++) {
					Log.i("debug", "keyword----------->random" + randomIndex[i]);
					JSONObject keywordObj = jsonArray
							.optJSONObject(randomIndex[i]);
					keywords.add(keywordObj.optString("name"));
				}
			}
			// Sent only after a refill has completed, so whatever handles it sees the new list.
			handler.sendEmptyMessage(keywordsLoadedMessage);
			break;
		}
	}

	/**
	 * Loads the animation that onClick starts on refreshIcon.
	 */
	private void loadRefreshAnimation() {
		new LinearInterpolator();
		refreshAnimation = AnimationUtils.loadAnimation(this,
				R.anim.search_refance_circle);
	}

	/**
	 * Returns false when nothing is stored under the keywords URL key. Otherwise it compares the
	 * elapsed milliseconds with 3,600,000. Example: stored 1,000,000 and now 2,800,000 gives
	 * 1,800,000, so true. Once more than an hour has passed, it stores the current time under the
	 * same key and returns false.
	 */
	final boolean isFetchedWithinHour(String cacheKey) {
		long lastFetchTime = preferences
				.getLong(buildRequestUrl(cacheKey), 0L);
		if (lastFetchTime == 0L) {
			return false;
		}
		long time = System.currentTimeMillis() - lastFetchTime;
		if (time <= 60L * 60L * 1000L) {
			return true;
		} else {
			preferences.edit()
					.putLong(buildRequestUrl(cacheKey),
							System.currentTimeMillis()).apply();
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From Honeycomb on, MODE_MULTI_PROCESS is requested; older releases use MODE_PRIVATE.
		// Both open defaultrq.cfg.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			preferences = getSharedPreferences("defaultrq.cfg",
					Context.MODE_MULTI_PROCESS);
		} else {
			preferences = getSharedPreferences("defaultrq.cfg",
					Context.MODE_PRIVATE);
		}
		setContentView(R.layout.activity_appstart_search);
		Log.i("debug", "appstatrt init");
		searchField = findViewById(R.id.et_search);
		// TYPE_NULL keeps the field from taking typed input until a tap reaches onClick, which
		// switches it to TYPE_CLASS_TEXT.
		searchField.setInputType(InputType.TYPE_NULL);
		com.android.volley.a.c.a().a(this);
		this.bindViews();
		// sendEmptyMessage only queues the message. It is handled after onCreate returns, and by
		// then the views are bound, the refresh animation is loaded and the ad objects exist.
		this.postInitMessage();
		this.loadRefreshAnimation();
		initFacebookAds();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Adds page start and end events keyed by the simple class name. BaseActivity's onPause
		// and onResume, reached through super, make their own MobclickAgent calls.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.android.gms.analytics.c.a((Context) this).a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.android.gms.analytics.c.a((Context) this).b(this);
	}

	private void bindViews() {
		lockImageView = findViewById(R.id.iv_lockImg);
		lockTitleView = findViewById(R.id.tv_locktitle);
		lockContentView = findViewById(R.id.tv_lockcontent);

		newsLayout = findViewById(R.id.news_layout);

		// Looked up again here and given its click and editor-action listeners; the TYPE_NULL set
		// in onCreate still applies.
		searchField = findViewById(R.id.et_search);
		searchField.setOnClickListener(this);
		searchField
				.setOnEditorActionListener(new AppStartEditorActionListener(this));

		searchIcon = findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(this);

		adView = findViewById(R.id.facebook_ad);

		adViewOne = findViewById(R.id.facebook_ad1);

		adViewTwo = findViewById(R.id.facebook_ad2);

		refreshIcon = findViewById(R.id.appstart_refresh);
		refreshIcon.setOnClickListener(this);

		tagCloudView = findViewById(R.id.tag_cloud_view);

		tagCloudView.setOnTagClickListener(this);

	}

	/**
	 * Same pattern as isFetchedWithinHour, but keyed by the country URL with a 300,000 ms window.
	 * It saves the new time with commit, which writes synchronously, where the hourly check uses
	 * apply.
	 */
	private boolean isFetchedWithinFiveMinutes(String cacheKey) {
		long lastFetchTime = preferences.getLong(
				buildCountryUrl(cacheKey), 0L);
		if (lastFetchTime == 0L) {
			return false;
		}
		long time = System.currentTimeMillis() - lastFetchTime;
		if (time <= 5L * 60L * 1000L) {
			return true;
		} else {
			preferences.edit()
					.putLong(buildCountryUrl(cacheKey),
							System.currentTimeMillis()).commit();
			return false;
		}
	}

	/**
	 * Adds the tag and ?country= to the second base URL. A blank area becomes US, so a device with
	 * no country from getCountryFromImsi gives ...?country=US.
	 */
	private String buildCountryUrl(String requestTag) {
		String area = DeviceUtils.getCountryFromImsi(this) == null ? ""
				: DeviceUtils.getCountryFromImsi(this);
		Log.i("debug", "area--------->" + area);
		if (area == null || area.trim().length() == 0) {
			area = "US";
		}
		return com.android.volley.a.a.b
				+ requestTag + "?country=" + area;
	}

	private void postInitMessage() {
		handler.sendEmptyMessage(initMessage);
	}

	/**
	 * Load the cached keywords response, and use the data to fill the UI
	 */
	final void loadCachedKeywords() {

		// Uses the same URL that fetchKeywords requests. A null result leaves keywords unchanged.
		String reqUrl = buildRequestUrl("keywords");
		if (reqUrl != null) {
			JSONObject jsonObject = com.android.volley.a.c.a()
					.c(reqUrl);
			if (jsonObject != null) {
				handleKeywordsResponse(jsonObject, 1);
			}
		}

	}

	/**
	 * Request the keywords from the server
	 */
	final void fetchKeywords() {
		String reqUrl = buildRequestUrl("keywords");
		if (reqUrl != null) {
			// The response listener receives reqUrl as well as this activity; the error listener
			// receives only the activity.
			com.android.volley.toolbox.ab jsonRequest = new com.android.volley.toolbox.ab(
					reqUrl, null,
					new AppStartResponseListener(this, reqUrl),
					new AppStartErrorListener(this));
			com.android.volley.a.c.a().a(jsonRequest);
		}
	}

	private void loadNewsAd() {
		// Hides newsLayout before creating newsAd on the news placement string and attaching
		// AppStartNewsAdListener.
		newsLayout.setVisibility(View.GONE);
		newsAd = new com.facebook.ads.y(this,
				getString(R.string.appstart_search_news));
		newsAd.a(new AppStartNewsAdListener(this));
		newsAd.a();
	}

	@Override
	public void onTagClick(int itemId) {
		// Id -1 shows a toast instead of searching. Any other id is an index into keywords, and
		// that keyword is encoded and added after &q= to the search URL resource.
		if (itemId == -1) {
			Toast.makeText(getApplicationContext(), "点击末尾文字", Toast.LENGTH_SHORT)
					.show();
		} else {
			AppUtils.openUrl(
					this,
					getString(R.string.appstart_search_url)
							+ "&q=" + Uri.encode((String) keywords.get(itemId)));
		}

	}

	/**
	 * The three showAd methods differ only in their view ids and in the container passed last to
	 * ad.a, so a change here usually belongs in all three.
	 */
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void showAd(com.facebook.ads.y ad, Context context) {
		ImageView adImageView = findViewById(R.id.adCoverImage);
		TextView adTitleView = findViewById(R.id.apptitle);
		TextView adSubtitleView = findViewById(R.id.adSocialContext);
		Button adCallToAction = findViewById(R.id.action);
		TextView adBodyView = findViewById(R.id.adBody);
		ImageView adIconView = findViewById(R.id.appIcon);

		adTitleView.setText(ad.h());
		adSubtitleView.setText(ad.l());
		// The button reads "Get It" when ad.m() returns null and "Install" otherwise.
		if (ad.m() == null) {
			adCallToAction.setText("Get It");
		} else {
			adCallToAction.setText("Install");
		}
		adBodyView.setText(ad.j());

		com.facebook.ads.y.a(ad.e(), adIconView);

		com.facebook.ads.af coverImage = ad.f();
		int intrinsicWidth = coverImage.b();
		int intrinsicHeight = coverImage.c();
		WindowManager w = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		// The cover is as wide as the screen, and its height is the scaled aspect height capped at
		// a third of the screen height. Example: a 1080x1920 screen with a 1200x628 cover gives
		// 1080/1200*628 = 565.2, cast to 565, which is under 640. A zero intrinsic width with a
		// nonzero height gives Infinity, which casts to Integer.MAX_VALUE and so falls to the cap.
		adImageView.setLayoutParams(new RelativeLayout.LayoutParams(widthPixels,
				Math
						.min((int) ((double) widthPixels / intrinsicWidth * intrinsicHeight), heightPixels / 3)));
		com.facebook.ads.y.a(coverImage, adImageView);

		ad.a(adView);
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void showAdOne(com.facebook.ads.y ad, Context context) {
		ImageView adImageView = findViewById(R.id.adCoverImage1);
		TextView adTitleView = findViewById(R.id.apptitle1);
		TextView adSubtitleView = findViewById(R.id.adSocialContext1);
		Button adCallToAction = findViewById(R.id.action1);
		TextView adBodyView = findViewById(R.id.adBody1);
		ImageView adIconView = findViewById(R.id.appIcon1);

		adTitleView.setText(ad.h());
		adSubtitleView.setText(ad.l());
		if (ad.m() == null) {
			adCallToAction.setText("Get It");
		} else {
			adCallToAction.setText("Install");
		}
		adBodyView.setText(ad.j());

		com.facebook.ads.y.a(ad.e(), adIconView);

		com.facebook.ads.af coverImage = ad.f();
		int intrinsicWidth = coverImage.b();
		int intrinsicHeight = coverImage.c();
		WindowManager w = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		adImageView.setLayoutParams(new RelativeLayout.LayoutParams(widthPixels,
				Math
						.min((int) ((double) widthPixels / intrinsicWidth * intrinsicHeight), heightPixels / 3)));
		com.facebook.ads.y.a(coverImage, adImageView);

		ad.a(adViewOne);
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void showAdTwo(com.facebook.ads.y ad, Context context) {
		ImageView adImageView = findViewById(R.id.adCoverImage2);
		TextView adTitleView = findViewById(R.id.apptitle2);
		TextView adSubtitleView = findViewById(R.id.adSocialContext2);
		Button adCallToAction = findViewById(R.id.action2);
		TextView adBodyView = findViewById(R.id.adBody2);
		ImageView adIconView = findViewById(R.id.appIcon2);

		adTitleView.setText(ad.h());
		adSubtitleView.setText(ad.l());
		if (ad.m() == null) {
			adCallToAction.setText("Get It");
		} else {
			adCallToAction.setText("Install");
		}
		adBodyView.setText(ad.j());

		com.facebook.ads.y.a(ad.e(), adIconView);

		com.facebook.ads.af coverImage = ad.f();
		int intrinsicWidth = coverImage.b();
		int intrinsicHeight = coverImage.c();
		WindowManager w = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		adImageView.setLayoutParams(new RelativeLayout.LayoutParams(widthPixels,
				Math
						.min((int) ((double) widthPixels / intrinsicWidth * intrinsicHeight), heightPixels / 3)));
		com.facebook.ads.y.a(coverImage, adImageView);

		ad.a(adViewTwo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_search:
			// Tapping the field turns on normal text input, undoing the TYPE_NULL set in onCreate.
			searchField.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case R.id.search_icon:
			String query = searchField.getText().toString();
			// An empty query only shows a toast. Otherwise the text is encoded and added after &q=
			// in the search URL resource.
			if (query.length() <= 0) {
				Toast.makeText(this, getString(R.string.appstart_search_toast),
						Toast.LENGTH_SHORT).show();
			} else {
				AppUtils.openUrl(this,
						getString(R.string.appstart_search_url)
								+ "&q=" + Uri.encode(query));
			}
			searchField.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case R.id.appstart_refresh:
			refreshIcon.startAnimation(refreshAnimation);
			// Starts the spin, then sends code 2001 to the handler callback.
			handler.sendEmptyMessage(2001);
			break;
		}
	}
}
