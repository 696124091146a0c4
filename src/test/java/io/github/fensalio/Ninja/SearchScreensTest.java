/*
 * Robolectric tests that drive the app-start search screen, the search bar screen, the link holder
 * flow and the browser screen's adoption of pages loaded in the background. Keyword tests start a
 * local BackendServer that serves files from src/test/resources/backend, then wait on the main
 * looper until the tag cloud fills, and count the requests the server recorded. Background-link
 * tests go from HolderActivity to HolderService to AlbumController's static album list, which
 * tearDown clears after each test. Shared helpers poll conditions, read tags and the current page,
 * and pop launched intents.
 */
package io.github.fensalio.Ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

import java.io.File;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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
import io.github.fensalio.Ninja.util.IntentUtils;
import io.github.fensalio.Ninja.util.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    /**
     * The application from Robolectric; searchUrl is a string resource plus "&q=", so each
     * expected search URL is that base followed by the encoded query.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String searchUrl = ctx.getString(R.string.appstart_search_url) + "&q=";

    @After
    public void tearDown() {
        // The album list is static and outlives a test, so clearing it keeps loadInBackground's
        // "newest album" pointing at a page made in the current test.
        AlbumController.getAlbums().clear();
    }

    private static void idle() {
        // Runs each task queued on the paused main looper, so posted UI work happens before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 seconds in all, idling the looper each
     * round so results posted from other threads land; the final assert fails the test if the
     * condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> tags(Activity a) {
        // Each child of the cloud is cast to TextView, so a child of another type would throw
        // ClassCastException.
        TagCloudView cloud = a.findViewById(R.id.tag_cloud_view);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < cloud.getChildCount(); i++) {
            tags.add(((TextView) cloud.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private static AppStartSearchActivity startSearch() throws Exception {
        // The server is started before the activity is set up, so the keyword request made by the
        // screen has something to reach.
        BackendServer.start(new File("src/test/resources/backend"));
        AppStartSearchActivity a = setupActivity(AppStartSearchActivity.class);
        await(() -> !tags(a).isEmpty());
        return a;
    }

    /** Other processes' tests may reach the same port. */
    private static List<String> keywordRequests() {
        // Only paths under the keywords endpoint count, so other requests the server logs don't
        // change the sizes asserted below.
        return BackendServer.requests().stream().filter(r -> r.startsWith("/overseasub/api/keywords"))
                .collect(Collectors.toList());
    }

    private static String opened(Activity a) {
        // Pops the next started intent from the shadow's queue, so each call checks a fresh
        // launch; a null result would throw at getComponent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        // The "OPEN" extra carries the URL handed to BrowserActivity.
        return i.getStringExtra("OPEN");
    }

    @Test
    public void startSearchFillsTheCloudWithTheKeywordsOfTheSimCountry() throws Exception {
        // The SIM country is set before the screen starts; the decoded request body must then
        // carry it uppercased, "us" becoming "area":"US".
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        AppStartSearchActivity a = startSearch();
        assertEquals(Arrays.asList("World Cup", "Recipes", "Movies", "Elections"), tags(a));
        assertTrue(URLDecoder.decode(keywordRequests().get(0), "UTF-8").contains("\"area\":\"US\""));
    }

    @Test
    public void refreshFadesAndReloadsTheCloudFromTheCacheWithinTheHour() throws Exception {
        AppStartSearchActivity a = startSearch();
        List<String> before = tags(a);
        TagCloudView cloud = a.findViewById(R.id.tag_cloud_view);
        View oldTag = cloud.getChildAt(0);
        View refresh = a.findViewById(R.id.appstart_refresh);
        // Steps the looper one task at a time, up to 20, so the AlphaAnimation can be seen while
        // still attached; idle() would run past it.
        refresh.performClick();
        boolean faded = false;
        for (int i = 0; i < 20 && !faded; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            faded = cloud.getAnimation() instanceof AlphaAnimation;
        }
        assertTrue(faded);
        // 500 ms of looper time lets the fade end and the cloud rebuild with new views
        // (assertNotSame) holding the same words.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotSame(oldTag, cloud.getChildAt(0));
        assertEquals(before, tags(a));
        // The sleep gives any stray fetch time to reach the server; still one keyword request
        // means this refresh within the hour came from the cache.
        Thread.sleep(200);
        assertEquals(1, keywordRequests().size());

        SharedPreferences prefs = ctx.getSharedPreferences("defaultrq.cfg", 0);
        // The first key of the cache prefs is taken as the fetch timestamp and pushed back two
        // hours (2 * 3600 * 1000 = 7,200,000 ms), so the next refresh must fetch again and make a
        // second request.
        prefs.edit().putLong(prefs.getAll().keySet().iterator().next(), System.currentTimeMillis() - 2 * 3600 * 1000L).commit();
        refresh.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> keywordRequests().size() == 2);
    }

    @Test
    public void tagSearchIconAndKeyboardSearchOpenTheSearchPage() throws Exception {
        AppStartSearchActivity a = startSearch();
        ((TagCloudView) a.findViewById(R.id.tag_cloud_view)).getChildAt(1).performClick();
        assertEquals(searchUrl + tags(a).get(1), opened(a));

        EditText field = a.findViewById(R.id.et_search);
        View icon = a.findViewById(R.id.search_icon);
        // With the field empty, the icon toasts and the keyboard search toasts again (count 2),
        // and no activity is started.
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
        // Spaces, '&' and '#' are percent-encoded as %20, %26 and %23, the same for the icon and
        // the keyboard action.
        field.setText("salt & pepper #1");
        icon.performClick();
        assertEquals(searchUrl + "salt%20%26%20pepper%20%231", opened(a));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(searchUrl + "salt%20%26%20pepper%20%231", opened(a));
    }

    @Test
    public void theThreeAdSlotsFill() {
        AppStartSearchActivity a = setupActivity(AppStartSearchActivity.class);
        idle();
        // Each row pairs an ad container with its title view; after one idle, each container must
        // be visible and its title non-empty.
        int[][] slots = {{R.id.facebook_ad, R.id.apptitle},
                {R.id.facebook_ad1, R.id.apptitle1},
                {R.id.facebook_ad2, R.id.apptitle2}};
        for (int[] slot : slots) {
            assertEquals(View.VISIBLE, a.findViewById(slot[0]).getVisibility());
            assertFalse(((TextView) a.findViewById(slot[1])).getText().toString().isEmpty());
        }
    }

    private static BrowserView page(Activity s) {
        FrameLayout content = s.findViewById(R.id.main_content);
        // The current page is the last child of main_content, or null when there is none; any
        // child is cast to BrowserView.
        return content.getChildCount() == 0 ? null : (BrowserView) content.getChildAt(content.getChildCount() - 1);
    }

    private static void type(Activity s, String text) {
        AutoCompleteTextView box = s.findViewById(R.id.main_omnibox_input);
        box.setText(text);
        // IME_ACTION_GO submits the omnibox as the keyboard's Go key would.
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void searchBarOpensWordsAndUrlsInItsOwnPageAndToastsOnBlank() {
        SerchBarActivity s = setupActivity(SerchBarActivity.class);
        // Blank input toasts and adds no page.
        type(s, "   ");
        assertEquals(ctx.getString(R.string.toast_input_empty), ShadowToast.getTextOfLatestToast());
        assertNull(page(s));
        type(s, "example.com/news");
        BrowserView page = page(s);
        assertEquals("http://example.com/news", shadowOf(page).getLastLoadedUrl());
        View progress = s.findViewById(R.id.main_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The shadow WebView only records loads, so the client callbacks are fired by hand: page
        // start writes the URL into the omnibox, progress 100 hides the bar.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://example.com/news", null);
        assertEquals("http://example.com/news", ((TextView) s.findViewById(R.id.main_omnibox_input)).getText().toString());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // Words with spaces become a search in a new BrowserView, the query encoded with '+' for
        // each space.
        type(s, "cats and dogs");
        assertNotSame(page, page(s));
        assertTrue(shadowOf(page(s)).getLastLoadedUrl().endsWith("cats+and+dogs"));
    }

    @Test
    public void refreshButtonStopsOrReloadsThePageAndToastsWithoutOne() {
        SerchBarActivity s = setupActivity(SerchBarActivity.class);
        View refresh = s.findViewById(R.id.main_omnibox_refresh);
        // With no page, refresh only toasts.
        refresh.performClick();
        assertEquals(ctx.getString(R.string.toast_refresh_failed), ShadowToast.getTextOfLatestToast());
        type(s, "example.com");
        BrowserView page = page(s);
        // Before onPageFinished the page counts as loading and refresh does not reload it; after
        // it, one click gives one reload.
        refresh.performClick();
        assertEquals(0, shadowOf(page).getReloadInvocations());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://example.com");
        refresh.performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    private void addBookmark(String title, String url) {
        // Each bookmark opens, writes and closes its own database handle.
        BrowserDatabase db = new BrowserDatabase(ctx);
        db.open(true);
        BrowserRecord r = new BrowserRecord();
        r.setTitle(title);
        r.setUrl(url);
        r.setTime(System.currentTimeMillis());
        db.addBookmark(r);
        db.close();
    }

    /** Filters the suggestions and picks the first, as the dropdown does. */
    private static void pickSuggestion(Activity s, String text) throws InterruptedException {
        AutoCompleteTextView box = s.findViewById(R.id.main_omnibox_input);
        ListAdapter adapter = box.getAdapter();
        ((Filterable) adapter).getFilter().filter(text);
        await(() -> adapter.getCount() > 0);
        // A throwaway ListView holding the adapter is passed to the listener so it can read the
        // picked row; position 0 is the first match.
        ListView list = new ListView(s);
        list.setAdapter(adapter);
        box.getOnItemClickListener().onItemClick(list, null, 0, 0);
    }

    @Test
    public void pickedSuggestionOpensAndUpdateInputboxRefreshesThem() throws Exception {
        addBookmark("Weather", "http://weather.example/today");
        SerchBarActivity s = setupActivity(SerchBarActivity.class);
        pickSuggestion(s, "weath");
        assertEquals("http://weather.example/today", shadowOf(page(s)).getLastLoadedUrl());
        addBookmark("Maps", "http://maps.example/");
        // The broadcast, followed by idle, is expected to make the screen reload its suggestions
        // so the newly added bookmark can be picked.
        ctx.sendBroadcast(new Intent("ACTION_UPDATE_INPUTBOX"));
        idle();
        pickSuggestion(s, "maps");
        assertEquals("http://maps.example/", shadowOf(page(s)).getLastLoadedUrl());
    }

    private static ListView overflow(Activity s) {
        // Each call clicks the overflow button and reads the list from the newest dialog, so every
        // call opens a fresh menu.
        s.findViewById(R.id.main_omnibox_overflow).performClick();
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_list);
    }

    @Test
    public void overflowOffersDownloadsAndClose() {
        SerchBarActivity s = setupActivity(SerchBarActivity.class);
        ListView list = overflow(s);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Downloads", list.getAdapter().getItem(0));
        // Row 0 starts DownloadListActivity; row 1 of a fresh menu finishes the screen.
        shadowOf(list).performItemClick(0);
        assertEquals(DownloadListActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        shadowOf(overflow(s)).performItemClick(1);
        assertTrue(s.isFinishing());
    }

    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** A link sent once: the holder hands it to HolderService, which then runs. */
    private BrowserView loadInBackground(String url) throws Exception {
        // Only create() runs; the holder finishes itself after a single link and starts
        // HolderService, and finishing may be posted, hence the await.
        ActivityController<HolderActivity> c = buildActivity(HolderActivity.class, link(url)).create();
        await(() -> c.get().isFinishing());
        Intent service = nextService();
        assertEquals(HolderService.class.getName(), service.getComponent().getClassName());
        c.destroy();
        assertEquals(ctx.getString(R.string.toast_load_in_background), ShadowToast.getTextOfLatestToast());
        // Robolectric does not run started services, so the service is built from the recorded
        // intent and given one start command by hand; its page is then the newest album.
        Robolectric.buildService(HolderService.class, service).create().startCommand(0, 1);
        return (BrowserView) AlbumController.getAlbums().get(AlbumController.getAlbums().size() - 1);
    }

    private NotificationManager nm() {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification() {
        // Reads the notification posted under NotificationHelper's id, null when none is shown.
        return shadowOf(nm()).getNotification(NotificationHelper.NOTIFICATION_ID);
    }

    @Test
    public void linkFromAnotherAppLoadsInTheBackgroundWithTheImageSetting() throws Exception {
        IntentUtils.setImagesEnabled(false);
        BrowserView page = loadInBackground("http://news.example/a");
        assertEquals("http://news.example/a", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getLoadsImagesAutomatically());
        // The notification number counts background pages, 1 after one link, and its content
        // intent opens BrowserActivity.
        assertEquals(1, notification().number);
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sameLinkAgainQuicklyShowsTheHolderMenu() throws Exception {
        String url = "http://news.example/b";
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each round sends the same link twice, by create and then newIntent, which brings up the
        // holder menu; rounds 0 to 2 click that row and round 3 cancels.
        for (int row = 0; row < 4; row++) {
            ActivityController<HolderActivity> c = buildActivity(HolderActivity.class, link(url)).create();
            c.newIntent(link(url));
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            ListView list = menu.findViewById(R.id.dialog_list);
            if (row < 3) {
                shadowOf(list).performItemClick(row);
            } else {
                menu.cancel();
            }
            idle();
            assertTrue(c.get().isFinishing());
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            if (row == 0) {
                // Row 0 opens the link in BrowserActivity, row 1 copies it to the clipboard, row 2
                // starts an intent whose EXTRA_TEXT ends with it, and cancelling starts nothing.
                assertEquals(url, next.getStringExtra("OPEN"));
            } else if (row == 1) {
                assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            } else if (row == 2) {
                assertTrue(next.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
            } else {
                assertNull(next);
            }
        }
    }

    @Test
    public void browserScreenAdoptsTheBackgroundPagesAndTheNotificationCountsThemWhileItIsAway() throws Exception {
        loadInBackground("http://news.example/c");
        BrowserView second = loadInBackground("http://news.example/d");
        // Two background links raise the count to 2.
        assertEquals(2, notification().number);

        ActivityController<BrowserActivity> b = buildActivity(BrowserActivity.class).setup();
        // The browser takes over the background pages, shows the newest as current, gives it a
        // long-click listener and removes the notification.
        assertSame(second, page(b.get()));
        assertNotNull(shadowOf(second).getOnLongClickListener());
        assertNull(notification());

        b.pause();
        Intent service = nextService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // Cancelling first means the count of 2 seen afterwards was posted by NotificationService
        // itself.
        nm().cancelAll();
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        assertEquals(2, notification().number);
        b.resume();
        assertNull(notification());
        // After finish(), pausing starts no service; a later background link posts a notification
        // again, and stopping and destroying the browser removes it.
        b.get().finish();
        b.pause();
        assertNull(nextService());
        loadInBackground("http://news.example/e");
        assertNotNull(notification());
        b.stop().destroy();
        assertNull(notification());
    }
}
