package io.github.fensalio.Ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.animation.AlphaAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.github.fensalio.Ninja.Activity.AppStartSearchActivity;
import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Activity.HolderActivity;
import io.github.fensalio.Ninja.Activity.SerchBarActivity;
import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;
import io.github.fensalio.Ninja.Service.HolderService;
import io.github.fensalio.Ninja.Service.NotificationService;
import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.TagCloudView;
import io.github.fensalio.Ninja.backend.BackendServer;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.dialog.AlbumController;
import io.github.fensalio.Ninja.helper.AppUtils;
import io.github.fensalio.Ninja.util.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String searchUrl = ctx.getString(R.string.appstart_search_url) + "&q=";

    @After
    public void tearDown() {
        AlbumController.getAlbums().clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads (requests, timers, filters) finish, then runs the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> tags(AppStartSearchActivity a) {
        TagCloudView cloud = a.findViewById(R.id.tag_cloud_view);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < cloud.getChildCount(); i++) {
            tags.add(((TextView) cloud.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private AppStartSearchActivity startSearchWithKeywords() throws Exception {
        BackendServer.start(new File("src/test/resources/backend"));
        AppStartSearchActivity a = Robolectric.setupActivity(AppStartSearchActivity.class);
        await(() -> !tags(a).isEmpty());
        return a;
    }

    /** Keyword requests the backend got (other requests, e.g. of other processes, are left out). */
    private static List<String> keywordRequests() {
        List<String> list = new ArrayList<>();
        for (String r : BackendServer.requests()) {
            if (r.startsWith("/overseasub/api/keywords")) {
                list.add(r);
            }
        }
        return list;
    }

    private String opened(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("OPEN");
    }

    @Test
    public void startSearchFillsTheCloudWithTheKeywordsOfTheSimCountry() throws Exception {
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        AppStartSearchActivity a = startSearchWithKeywords();
        assertEquals(Arrays.asList("World Cup", "Recipes", "Movies", "Elections"), tags(a));
        assertTrue(java.net.URLDecoder.decode(keywordRequests().get(0), "UTF-8").contains("\"area\":\"US\""));
    }

    @Test
    public void keywordsComeFromTheCacheWithinTheHourAndAreFetchedAgainAfterIt() throws Exception {
        List<String> fetched = tags(startSearchWithKeywords());
        assertEquals(1, keywordRequests().size());

        AppStartSearchActivity cached = Robolectric.setupActivity(AppStartSearchActivity.class);
        assertEquals(fetched, tags(cached));
        Thread.sleep(200);
        assertEquals(1, keywordRequests().size());

        SharedPreferences prefs = ctx.getSharedPreferences("defaultrq.cfg", 0);
        String key = prefs.getAll().keySet().iterator().next();
        prefs.edit().putLong(key, System.currentTimeMillis() - 2 * 3600 * 1000L).commit();
        Robolectric.setupActivity(AppStartSearchActivity.class);
        await(() -> keywordRequests().size() == 2);
    }

    @Test
    public void moreThanSixKeywordsGiveSixDistinctTags() throws Exception {
        File dir = new File(ctx.getCacheDir(), "backend");
        dir.mkdirs();
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            json.append(i == 0 ? "" : ",").append("{\"name\":\"k").append(i).append("\"}");
        }
        java.nio.file.Files.write(new File(dir, "keywords.json").toPath(), json.append("]").toString().getBytes());
        BackendServer.start(dir);
        AppStartSearchActivity a = Robolectric.setupActivity(AppStartSearchActivity.class);
        await(() -> !tags(a).isEmpty());
        assertEquals(6, new java.util.HashSet<>(tags(a)).size());
    }

    @Test
    public void refreshFadesTheCloudAndReloadsIt() throws Exception {
        AppStartSearchActivity a = startSearchWithKeywords();
        List<String> before = tags(a);
        TagCloudView cloud = a.findViewById(R.id.tag_cloud_view);
        View oldTag = cloud.getChildAt(0);

        View refresh = a.findViewById(R.id.appstart_refresh);
        refresh.performClick();
        idle();
        assertNotNull(refresh.getAnimation());
        assertTrue(cloud.getAnimation() instanceof AlphaAnimation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotSame(oldTag, cloud.getChildAt(0));
        assertEquals(before, tags(a));
    }

    @Test
    public void tagSearchIconAndKeyboardSearchOpenTheSearchPage() throws Exception {
        AppStartSearchActivity a = startSearchWithKeywords();
        ((TagCloudView) a.findViewById(R.id.tag_cloud_view)).getChildAt(1).performClick();
        assertEquals(searchUrl + tags(a).get(1), opened(a));

        EditText field = a.findViewById(R.id.et_search);
        View icon = a.findViewById(R.id.search_icon);
        icon.performClick();
        assertEquals(ctx.getString(R.string.appstart_search_toast), ShadowToast.getTextOfLatestToast());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());

        field.performClick();
        field.setText("cats");
        icon.performClick();
        assertEquals(searchUrl + "cats", opened(a));
        field.setText("dogs");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(searchUrl + "dogs", opened(a));
    }

    @Test
    public void theThreeAdSlotsFill() {
        AppStartSearchActivity a = Robolectric.setupActivity(AppStartSearchActivity.class);
        idle();
        int[][] ids = {{R.id.facebook_ad, R.id.apptitle, R.id.action, R.id.adCoverImage},
                {R.id.facebook_ad1, R.id.apptitle1, R.id.action1, R.id.adCoverImage1},
                {R.id.facebook_ad2, R.id.apptitle2, R.id.action2, R.id.adCoverImage2}};
        for (int[] slot : ids) {
            assertEquals(View.VISIBLE, a.findViewById(slot[0]).getVisibility());
            assertFalse(((TextView) a.findViewById(slot[1])).getText().toString().isEmpty());
            assertEquals("Get It", ((Button) a.findViewById(slot[2])).getText().toString());
            assertTrue(((android.widget.ImageView) a.findViewById(slot[3])).getDrawable() != null);
        }
    }

    private static BrowserView page(SerchBarActivity s) {
        FrameLayout content = s.findViewById(R.id.main_content);
        return content.getChildCount() == 0 ? null : (BrowserView) content.getChildAt(0);
    }

    private static void type(SerchBarActivity s, String text) {
        AutoCompleteTextView box = s.findViewById(R.id.main_omnibox_input);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void searchBarOpensWordsAndUrlsInItsOwnPage() {
        SerchBarActivity s = Robolectric.setupActivity(SerchBarActivity.class);
        type(s, "example.com/news");
        BrowserView page = page(s);
        assertEquals("http://example.com/news", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, s.findViewById(R.id.main_progress_bar).getVisibility());

        shadowOf(page).getWebViewClient().onPageStarted(page, "http://example.com/news", null);
        assertEquals("http://example.com/news", ((TextView) s.findViewById(R.id.main_omnibox_input)).getText().toString());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, s.findViewById(R.id.main_progress_bar).getVisibility());

        type(s, "cats and dogs");
        assertNotSame(page, page(s));
        assertTrue(shadowOf(page(s)).getLastLoadedUrl().endsWith("cats+and+dogs"));
    }

    @Test
    public void blankInputAndRefreshWithoutPageToast() {
        SerchBarActivity s = Robolectric.setupActivity(SerchBarActivity.class);
        type(s, "   ");
        assertEquals(ctx.getString(R.string.toast_input_empty), ShadowToast.getTextOfLatestToast());
        assertNull(page(s));
        s.findViewById(R.id.main_omnibox_refresh).performClick();
        assertEquals(ctx.getString(R.string.toast_refresh_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshButtonStopsALoadingPageAndReloadsALoadedOne() {
        SerchBarActivity s = Robolectric.setupActivity(SerchBarActivity.class);
        type(s, "example.com");
        BrowserView page = page(s);
        View refresh = s.findViewById(R.id.main_omnibox_refresh);
        refresh.performClick();
        assertEquals(0, shadowOf(page).getReloadInvocations());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://example.com");
        refresh.performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    private static void addBookmark(Context ctx, String title, String url) {
        BrowserDatabase db = new BrowserDatabase(ctx);
        db.open(true);
        BrowserRecord r = new BrowserRecord();
        r.setTitle(title);
        r.setUrl(url);
        r.setTime(System.currentTimeMillis());
        db.addBookmark(r);
        db.close();
    }

    /** Filters the box's suggestions by text and picks the first, as the dropdown does. */
    private static void pickSuggestion(AutoCompleteTextView box, String text) throws InterruptedException {
        ListAdapter adapter = box.getAdapter();
        ((android.widget.Filterable) adapter).getFilter().filter(text);
        await(() -> adapter.getCount() > 0);
        ListView list = new ListView(box.getContext());
        list.setAdapter(adapter);
        box.getOnItemClickListener().onItemClick(list, null, 0, 0);
    }

    @Test
    public void pickingASuggestionOpensIt() throws Exception {
        addBookmark(ctx, "Weather", "http://weather.example/today");
        SerchBarActivity s = Robolectric.setupActivity(SerchBarActivity.class);
        pickSuggestion((AutoCompleteTextView) s.findViewById(R.id.main_omnibox_input), "weath");
        assertEquals("http://weather.example/today", shadowOf(page(s)).getLastLoadedUrl());
    }

    @Test
    public void updateInputboxBroadcastRefreshesTheSuggestions() throws Exception {
        SerchBarActivity s = Robolectric.setupActivity(SerchBarActivity.class);
        AutoCompleteTextView box = s.findViewById(R.id.main_omnibox_input);
        addBookmark(ctx, "Maps", "http://maps.example/");
        ctx.sendBroadcast(new Intent("ACTION_UPDATE_INPUTBOX"));
        idle();
        pickSuggestion(box, "maps");
        assertEquals("http://maps.example/", shadowOf(page(s)).getLastLoadedUrl());
    }

    private static ListView overflow(SerchBarActivity s) {
        s.findViewById(R.id.main_omnibox_overflow).performClick();
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_list);
    }

    @Test
    public void overflowOffersDownloadsAndClose() {
        SerchBarActivity s = Robolectric.setupActivity(SerchBarActivity.class);
        ListView list = overflow(s);
        assertEquals(Arrays.asList("Downloads", "Exit"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        shadowOf(list).performItemClick(0);
        assertEquals(DownloadListActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(overflow(s)).performItemClick(1);
        assertTrue(s.isFinishing());
    }

    /** A link sent to the app once: the holder hands it to HolderService, which is then run. */
    private BrowserView loadInBackground(String url) throws Exception {
        ActivityController<HolderActivity> c = Robolectric.buildActivity(HolderActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).create();
        await(() -> c.get().isFinishing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HolderService.class.getName(), service.getComponent().getClassName());
        c.destroy();
        assertEquals(ctx.getString(R.string.toast_load_in_background), ShadowToast.getTextOfLatestToast());
        Robolectric.buildService(HolderService.class, service).create().startCommand(0, 1);
        List<?> albums = AlbumController.getAlbums();
        return (BrowserView) albums.get(albums.size() - 1);
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(NotificationHelper.NOTIFICATION_ID);
    }

    @Test
    public void linkFromAnotherAppLoadsInTheBackground() throws Exception {
        BrowserView page = loadInBackground("http://news.example/a");
        assertEquals("http://news.example/a", shadowOf(page).getLastLoadedUrl());
        assertEquals(1, notification().number);
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private AlertDialog holderMenu(ActivityController<HolderActivity> c, String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        c.newIntent(link);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void sameLinkAgainQuicklyShowsTheHolderMenu() throws Exception {
        String url = "http://news.example/b";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int row = 0; row < 4; row++) {
            ActivityController<HolderActivity> c = Robolectric.buildActivity(HolderActivity.class, link).create();
            AlertDialog menu = holderMenu(c, url);
            ListView list = menu.findViewById(R.id.dialog_list);
            assertEquals(3, list.getAdapter().getCount());
            if (row < 3) {
                shadowOf(list).performItemClick(row);
            } else {
                menu.cancel();
            }
            idle();
            assertTrue(c.get().isFinishing());
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            if (row == 0) {
                assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(url, started.getStringExtra("OPEN"));
            } else if (row == 1) {
                assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            } else if (row == 2) {
                assertEquals(Intent.ACTION_SEND, started.getAction());
                assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
            } else {
                assertNull(started);
            }
        }
        Thread.sleep(600);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void browserScreenShowsTheBackgroundPagesAndTheNotificationCountsThem() throws Exception {
        BrowserView first = loadInBackground("http://news.example/c");
        BrowserView second = loadInBackground("http://news.example/d");
        assertEquals(2, notification().number);

        ActivityController<BrowserActivity> b = Robolectric.buildActivity(BrowserActivity.class).setup();
        FrameLayout content = b.get().findViewById(R.id.main_content);
        assertSame(second, content.getChildAt(content.getChildCount() - 1));
        assertTrue(AlbumController.getAlbums().contains(first));

        AppUtils.startNotificationService(b.get());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        assertEquals(2, notification().number);
    }
}
