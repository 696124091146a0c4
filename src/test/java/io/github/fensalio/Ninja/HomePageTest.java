/*
 * Robolectric tests that drive BrowserActivity's home page: the site, video and game grids, adding
 * sites through WebNavigationActivity and BookmarksActivity, and the ad slots and card pager.
 * setUp clears AlbumController's static album list and seeds default shared preferences. Each test
 * then calls start() to build the activity, so any seeding a test adds, such as pin() or database
 * rows, must come before that call. Grids are filled off the main thread, so tests poll with
 * waitFor, while idle advances the looper clock for delayed work. Site counts are written as 5
 * bundled sites plus user-pinned sites plus one add cell.
 */
package io.github.fensalio.Ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.github.fensalio.Ninja.Activity.BookmarksActivity;
import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Activity.WebNavigationActivity;
import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.database.WebsiteManager;
import io.github.fensalio.Ninja.dialog.Album;
import io.github.fensalio.Ninja.dialog.AlbumController;
import io.github.fensalio.Ninja.backend.BackendServer;
import io.github.fensalio.Ninja.helper.ApiUrls;
import io.github.fensalio.Ninja.helper.AssetLoader;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private Context ctx;
    /**
     * Built by start(); null until a test calls it.
     */
    private BrowserActivity a;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The album list is static and outlives a test, so clearing it keeps counts such as the
        // single-album check from including tabs of earlier tests.
        AlbumController.getAlbums().clear();
        // what Welcome stores on first start; the home-config update counts as done today
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("data_json", AssetLoader.readJsonAsset(ctx))
                .putLong(ApiUrls.homeAdUrl, System.currentTimeMillis()).commit();
    }

    private void start() {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views exist when this returns.
        a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs everything due by
        // then, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the grid loader thread has answered. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, draining the looper each
        // round so results the worker thread posts back get delivered; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private GridView grid(int id) {
        return a.findViewById(id);
    }

    private GridView sites() throws InterruptedException {
        // The adapter is set only once the loader answers, so a null adapter means the grid is not
        // loaded yet.
        waitFor(() -> grid(R.id.home_site_grid).getAdapter() != null);
        return grid(R.id.home_site_grid);
    }

    private View cell(GridView grid, int position) {
        // Passing null as convertView inflates a fresh cell, so assertions read what the adapter
        // binds at that position rather than the grid's recycled child.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.website_lable_textview)).getText().toString();
    }

    private static int iconRes(View cell) {
        // getCreatedFromResId tells which drawable resource built the icon, so tests can compare
        // it with R.drawable ids.
        return shadowOf(((ImageView) cell.findViewById(R.id.website_icon_imageview)).getDrawable()).getCreatedFromResId();
    }

    private View current() {
        // The shown tab's view is the first child of main_content; tests cast it to BrowserView or
        // Album depending on what is shown.
        return ((ViewGroup) a.findViewById(R.id.main_content)).getChildAt(0);
    }

    private void pin(String title, String url) {
        // Writes through the same WebsiteManager singleton the grid reads, so calling it before
        // start() makes the site appear on the first load.
        WebsiteManager.getInstance().saveWebsite(ctx, new BrowserRecord(title, url, 0));
    }

    @Test
    public void gridShowsBundledSitesUserSitesAndAddCellAndTapOpensInCurrentTab() throws Exception {
        // Serves files from src/test/resources/backend so the bundled site's icon download can
        // succeed.
        BackendServer.start(new File("src/test/resources/backend"));
        pin("Mine", "http://mine.example/");
        start();
        GridView sites = sites();
        // 5 bundled + 1 pinned "Mine" + 1 add cell = 7: positions 0 to 4 are bundled, 5 is the
        // user site, 6 is the add cell.
        assertEquals(5 + 1 + 1, sites.getAdapter().getCount());
        assertEquals("Google", label(cell(sites, 0)));
        // the icon comes from the backend through ImageLoader (4285F4 = google.png)
        waitFor(() -> ((ImageView) cell(sites, 0).findViewById(R.id.website_icon_imageview)).getDrawable() != null);
        ImageView icon = cell(sites, 0).findViewById(R.id.website_icon_imageview);
        assertEquals(0xFF4285F4, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(8, 8));
        assertEquals("Mine", label(cell(sites, 5)));
        assertEquals(R.drawable.web_icon_default, iconRes(cell(sites, 5)));
        assertEquals(ctx.getString(R.string.add_website), label(cell(sites, 6)));
        assertEquals(R.drawable.add_website_selector, iconRes(cell(sites, 6)));
        assertEquals("YouTube", label(cell(grid(R.id.home_video_grid), 0)));
        assertEquals("Chess", label(cell(grid(R.id.home_game_grid), 0)));

        // Tapping a bundled site opens it in the current tab: the album count stays 1 and that
        // BrowserView's last URL is the site's.
        cell(sites, 1).performClick();
        idle(1000);
        assertEquals(1, AlbumController.getAlbums().size());
        assertEquals("https://www.wikipedia.org/", shadowOf((BrowserView) current()).getLastLoadedUrl());
    }

    @Test
    public void homePagesLoadingAtOnceGetOneAddCell() throws Exception {
        start();
        // the site table answers only after every load has begun, as slow storage does
        synchronized (WebsiteManager.getInstance()) {
            // While this thread holds the WebsiteManager monitor, the three home page loads
            // started here cannot get the site table, so all of them begin before any finishes.
            for (int i = 0; i < 3; i++) {
                a.onMenuItemClick(258);
            }
            Thread.sleep(500);
        }
        // Gives the loads time to finish once the monitor is released, then delivers their results
        // to the main looper.
        Thread.sleep(500);
        idle(100);
        // Only one add cell despite three concurrent loads: 5 bundled + 1.
        assertEquals(5 + 1, sites().getAdapter().getCount());
    }

    @Test
    public void longPressEntersEditModeAndDeleteRemovesUserSite() throws Exception {
        pin("Mine", "http://mine.example/");
        start();
        GridView sites = sites();
        // Lets the grid lay out, so getChildAt(5) is a real child view that carries the long-click
        // listener.
        idle(100);
        sites.getChildAt(5).performLongClick();
        // In edit mode only the user site shows a delete icon; bundled cell 0 keeps it hidden.
        assertEquals(View.VISIBLE, cell(sites, 5).findViewById(R.id.website_delete_imageview).getVisibility());
        assertEquals(View.GONE, cell(sites, 0).findViewById(R.id.website_delete_imageview).getVisibility());
        cell(sites, 0).performClick();
        // A tap in edit mode does not open the site: the current view is still the Album with flag
        // 258.
        assertEquals(258, ((Album) current()).getFlag());

        cell(sites, 5).findViewById(R.id.website_delete_imageview).performClick();
        // Deleting "Mine" leaves 5 bundled + add cell = 6, and the stored site list empties.
        waitFor(() -> sites.getAdapter().getCount() == 6);
        assertTrue(WebsiteManager.getInstance().getWebsiteUrls(ctx).isEmpty());

        // Back leaves edit mode, so the delete icon is hidden again.
        a.onBackPressed();
        assertEquals(View.GONE, cell(sites, 5).findViewById(R.id.website_delete_imageview).getVisibility());
        // the grid's own cell 5 was "Mine" and now shows the add entry: no edit mode from it
        idle(100);
        View reused = sites.getChildAt(5);
        assertEquals(ctx.getString(R.string.add_website), label(reused));
        // A long press on the add cell must not enter edit mode, which the next tap proves by
        // opening the site in the current tab.
        reused.performLongClick();
        cell(sites, 0).performClick();
        idle(1000);
        assertEquals("https://www.google.com/", shadowOf((BrowserView) current()).getLastLoadedUrl());
    }

    @Test
    public void addCellPinsRecordUrlAndBookmarkThenResultRefreshesGrid() throws Exception {
        BrowserDatabase db = new BrowserDatabase(ctx);
        db.open(true);
        // "Pinned" is in history and also pinned below, so its row shows the check icon while
        // "Visited" shows the add icon.
        db.addHistory(new BrowserRecord("Pinned", "http://pinned.example/", 2));
        db.addHistory(new BrowserRecord("Visited", "http://visited.example/", 1));
        db.addBookmark(new BrowserRecord("Marked", "http://marked.example/", 1));
        db.close();
        pin("Pinned", "http://pinned.example/");
        start();
        GridView sites = sites();
        // The last cell is always the add cell.
        cell(sites, sites.getAdapter().getCount() - 1).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        // Request code 1000 is also the result code the navigation screen sets on back and that is
        // passed to receiveResult below.
        assertEquals(1000, forResult.requestCode);
        assertEquals(WebNavigationActivity.class.getName(), forResult.intent.getComponent().getClassName());

        WebNavigationActivity nav = Robolectric.buildActivity(WebNavigationActivity.class, forResult.intent).setup().get();
        ListView records = nav.findViewById(R.id.record_list);
        // The two history records are listed; the bookmark is reached through the separate
        // bookmarks screen.
        assertEquals(2, records.getAdapter().getCount());
        View pinned = records.getAdapter().getView(0, null, records);
        assertEquals("Pinned", ((TextView) pinned.findViewById(R.id.record_item_title)).getText().toString());
        assertEquals(R.drawable.icon_check, shadowOf(((ImageView) pinned.findViewById(R.id.add_website_imageview)).getDrawable()).getCreatedFromResId());
        ImageView add = records.getAdapter().getView(1, null, records).findViewById(R.id.add_website_imageview);
        assertEquals(R.drawable.icon_add, shadowOf(add.getDrawable()).getCreatedFromResId());
        add.performClick();
        assertTrue(WebsiteManager.getInstance().getWebsiteUrls(ctx).contains("http://visited.example/"));

        nav.findViewById(R.id.btn_add_url).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with empty fields is refused with the url_not_empty toast.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertEquals(ctx.getString(R.string.url_not_empty), ShadowToast.getTextOfLatestToast());
        nav.findViewById(R.id.btn_add_url).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edittext_name)).setText("Typed");
        ((EditText) dialog.findViewById(R.id.edittext_url)).setText("http://typed.example/");
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertEquals(ctx.getString(R.string.add_url_succeed), ShadowToast.getTextOfLatestToast());

        nav.findViewById(R.id.btn_to_bookmarks).performClick();
        Intent toBookmarks = shadowOf(nav).getNextStartedActivity();
        BookmarksActivity bookmarks = Robolectric.buildActivity(BookmarksActivity.class, toBookmarks).setup().get();
        ListView list = bookmarks.findViewById(R.id.record_list);
        // Tapping the first bookmark's add icon pins "Marked".
        list.getAdapter().getView(0, null, list).findViewById(R.id.add_website_imageview).performClick();
        bookmarks.finish();

        // Back sets the result code that the grid refresh below is fed with.
        nav.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1000, shadowOf(nav).getResultCode());
        shadowOf(a).receiveResult(forResult.intent, 1000, null);
        // 5 bundled + 4 user sites (Pinned, Visited, Typed, Marked) + add cell = 10.
        waitFor(() -> sites.getAdapter().getCount() == 5 + 4 + 1);
        // User sites follow in the order they were pinned: Pinned 5, Visited 6, Typed 7, Marked 8.
        assertEquals("Typed", label(cell(sites, 7)));
        assertEquals("Marked", label(cell(sites, 8)));
    }

    private static String title(View ad) {
        return ((TextView) ad.findViewById(R.id.home_ad_title)).getText().toString();
    }

    @Test
    public void adSlotsFillAndAClickLoadsAReplacementIntoTheSameSlotAndCardsTurn() throws Exception {
        start();
        idle(100);
        // Each ad slot holds its ad view as its first child.
        View home = ((ViewGroup) a.findViewById(R.id.home_ad_slot)).getChildAt(0);
        View record = ((ViewGroup) a.findViewById(R.id.home_record_ad_slot)).getChildAt(0);
        View game = ((ViewGroup) a.findViewById(R.id.home_game_ad_slot)).getChildAt(0);
        for (View ad : new View[] {home, record, game}) {
            assertEquals(View.VISIBLE, ad.getVisibility());
        }
        assertTrue(title(home).endsWith(": home_top_placement"));
        // The game slot uses the record placement, as its title suffix shows.
        assertTrue(title(game).endsWith(": home_record_placement"));
        ViewPager cards = (ViewPager) ((ViewGroup) a.findViewById(R.id.home_card_slot)).getChildAt(0);
        assertEquals(3, cards.getAdapter().getCount());

        View[] slots = {home, record, game, null, null, null};
        for (int i = 0; i < 3; i++) {
            // instantiateItem yields the three card views, so all six ads can be checked side by
            // side.
            slots[3 + i] = (View) cards.getAdapter().instantiateItem(cards, i);
        }
        // a click replaces the ad that was clicked and no other
        for (View ad : slots) {
            // Snapshots all six titles before each click so the check below can require that only
            // the clicked ad's title changed.
            String[] before = new String[slots.length];
            for (int i = 0; i < slots.length; i++) {
                before[i] = title(slots[i]);
            }
            ad.performClick();
            idle(100);
            for (int i = 0; i < slots.length; i++) {
                assertEquals(slots[i] == ad, !before[i].equals(title(slots[i])));
            }
        }
        // the replacement's own click goes through adPositionMap to the same slot
        String replacement = title(game);
        game.performClick();
        idle(100);
        assertNotEquals(replacement, title(game));
        // Replacing an ad inside a card leaves the pager at 3 cards.
        assertEquals(3, cards.getAdapter().getCount());

        assertEquals(0, cards.getCurrentItem());
        // Within 3100 ms of looper time the pager turns from card 0 to card 1 by itself.
        idle(3100);
        assertEquals(1, cards.getCurrentItem());
    }

    @Test
    public void theHomeTabShownHasTheAds() {
        start();
        idle(100);
        Album first = (Album) current();
        // Opens a second home tab, then tapping the first tab's album view switches back to it.
        a.onMenuItemClick(258);
        first.getAlbumView().performClick();
        idle(1000);
        assertTrue(current() == first);
        // The home tab shown again holds exactly one ad view in its top slot.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.home_ad_slot)).getChildCount());
    }
}
