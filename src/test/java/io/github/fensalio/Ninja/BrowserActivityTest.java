/*
 * Exercises the browser screens end to end under Robolectric. Each test drives views, listeners
 * and WebView shadow callbacks the way a user or page would, then checks what is shown, loaded,
 * stored or started. The main looper is paused, so every helper that acts ends with idle, which
 * advances the clock and runs posted work; without it, delayed effects such as toasts, tab
 * switches and dialogs are not yet visible. Helpers treat the first child of main_content as the
 * shown tab. The album list returned by AlbumController.getAlbums is shared static state that
 * several tests read and clear directly.
 */
package io.github.fensalio.Ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Activity.SettingActivity;
import io.github.fensalio.Ninja.Activity.ShotScreenActivity;
import io.github.fensalio.Ninja.Activity.Welcome;
import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;
import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.CompleteAdapter;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.dialog.Album;
import io.github.fensalio.Ninja.dialog.AlbumController;
import io.github.fensalio.Ninja.dialog.AppSettings;
import io.github.fensalio.Ninja.plashActivity.MainActivity;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.util.IntentUtils;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private Context ctx;
    private SharedPreferences sp;
    /**
     * Controller and activity from the latest start call. A test that needs lifecycle steps beyond
     * setup, such as pause and resume, stores its own controller here instead.
     */
    private ActivityController<BrowserActivity> c;
    private BrowserActivity a;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Albums live in a static list that outlives activities and tests, so without this clear a
        // test would count tabs left over from an earlier one.
        AlbumController.getAlbums().clear();
    }

    private void start(String open) {
        // setup runs create, start, postCreate, resume and visible. A null OPEN extra gives the
        // home album, while a URL extra opens that address, as the welcome test checks.
        c = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("OPEN", open)).setup();
        a = c.get();
        // One simulated second lets the work BrowserActivity posts during startup run before the
        // test looks at any view.
        idle(1000);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due in that span,
        // including delayed ones; tasks due later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View current() {
        // Returns the child at index 0 of main_content, which the tests treat as the tab currently
        // shown.
        return ((ViewGroup) a.findViewById(R.id.main_content)).getChildAt(0);
    }

    private BrowserView page() {
        // The cast fails when the shown view is not a BrowserView, so tests call this only after
        // go or an OPEN URL has opened a page.
        return (BrowserView) current();
    }

    private String url() {
        // Reports what the shadow recorded from the latest loadUrl call, not what a real page
        // would show.
        return shadowOf(page()).getLastLoadedUrl();
    }

    private void loaded(String url) {
        // The shadow first fires the client's successful page-load callbacks, then loadUrl makes
        // url() report the given address. Tests use this to make the browser record a visit.
        shadowOf(page()).performSuccessfulPageLoadClientCallbacks();
        page().loadUrl(url);
        idle(100);
    }

    private static String next(Activity activity) {
        // The shadow hands out each started intent only once, so this throws NullPointerException
        // when nothing was started since the previous call.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private int vis(int id) {
        return a.findViewById(id).getVisibility();
    }

    private String str(int id) {
        return ctx.getString(id);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void go(String text) {
        AutoCompleteTextView input = a.findViewById(R.id.main_omnibox_input);
        input.setText(text);
        // IME_ACTION_GO reaches the view's editor-action listener just as a soft keyboard's Go key
        // would; the idle that follows lets the load or toast appear.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle(1000);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle(1000);
    }

    /** Clicks a row of the latest list dialog, returns how many rows it had. */
    private int pick(int position) {
        // Uses whichever dialog Robolectric saw last, so call it right after the action that opens
        // the list. The row view built by getView is passed as the clicked view.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, position);
        idle(1000);
        // The count tells which menu variant appeared: the overflow has 3 rows on the home tab and
        // 7 once a page is open.
        return adapter.getCount();
    }

    private void addBookmark(String title, String url) {
        // Writes through its own BrowserDatabase connection and closes it. Tests then make the
        // activity re-read, through setupSuggestions or the update broadcast, before checking
        // suggestions.
        BrowserDatabase db = new BrowserDatabase(ctx);
        db.open(true);
        db.addBookmark(new BrowserRecord(title, url, 1000));
        db.close();
    }

    private CompleteAdapter suggestions(String text) throws InterruptedException {
        CompleteAdapter adapter = (CompleteAdapter) ((AutoCompleteTextView) a.findViewById(R.id.main_omnibox_input)).getAdapter();
        // Filtering runs on a worker thread and publishes its results through the main looper. The
        // loop therefore alternates a real 10 ms sleep with a 10 ms looper idle, up to 200 rounds,
        // and stops at the first non-empty result.
        adapter.getFilter().filter(text);
        for (int i = 0; i < 200 && adapter.getCount() == 0; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // When nothing matches, all 200 rounds run, about two seconds plus looper time. The
        // adapter then comes back empty, which tests assert as 0.
        return adapter;
    }

    @Test
    public void welcomeRoutesFirstLaunchThenBrowserWithHomeOrOpenExtra() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // 2100 ms of looper time lets Welcome start its next screen; on a fresh install that
        // screen is MainActivity.
        idle(2100);
        assertEquals(MainActivity.class.getName(), next(welcome));

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        first.findViewById(R.id.main_start).performClick();
        // Tapping start stores isFirst as false, so the second Welcome below goes straight to
        // BrowserActivity.
        assertFalse(sp.getBoolean("isFirst", true));
        assertEquals(BrowserActivity.class.getName(), next(first));

        welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        idle(2100);
        assertEquals(BrowserActivity.class.getName(), next(welcome));

        start(null);
        // Without an OPEN extra, the first tab is the home album, identified here only by its flag
        // 258.
        assertEquals(258, ((Album) current()).getFlag());
        // Albums from the first BrowserActivity are still in the static list, so they are cleared
        // before the second start.
        AlbumController.getAlbums().clear();
        start("http://example.com/a");
        assertEquals("http://example.com/a", url());
    }

    @Test
    public void omniboxOpensUrlsAndSearchesToastsBlankAndOpensSuggestion() throws Exception {
        start(null);
        // Input of spaces only is rejected with the empty-input toast, and nothing is loaded.
        go("   ");
        assertEquals(str(R.string.toast_input_empty), toast());
        // one Go opens the page once: the action is consumed, so the framework sends no ENTER after it
        AutoCompleteTextView input = a.findViewById(R.id.main_omnibox_input);
        input.setText("example.com");
        assertTrue(shadowOf(input).getOnEditorActionListener().onEditorAction(input, EditorInfo.IME_ACTION_GO, null));
        idle(1000);
        assertEquals("http://example.com", url());
        go("hello world");
        // Text that is not an address becomes a search: the space in "hello world" is encoded as +
        // and appended to SEARCH_URL.
        assertEquals(Constants.SEARCH_URL + "hello+world", url());

        addBookmark("Site of mine", "http://site.example/");
        // Rebuilds the suggestion data so the bookmark just written is included.
        a.setupSuggestions();
        // "mine" matches part of the bookmark title "Site of mine", giving exactly one suggestion.
        CompleteAdapter adapter = suggestions("mine");
        assertEquals(1, adapter.getCount());
        // The click listener is called directly with a new ListView holding the same adapter, so
        // position 0 resolves to the bookmark row.
        ListView list = new ListView(a);
        list.setAdapter(adapter);
        input.getOnItemClickListener().onItemClick(list, null, 0, 0);
        assertEquals("http://site.example/", url());
    }

    @Test
    public void backForwardRefreshFollowHistoryAndBackWithoutHistoryGoesHome() {
        start(null);
        go("http://a.example/");
        BrowserView view = page();
        // Two history entries give the back and forward buttons a history to act on; the shadow
        // counts the goBack and goForward calls.
        shadowOf(view).pushEntryToHistory("http://a.example/");
        shadowOf(view).pushEntryToHistory("http://b.example/");
        click(R.id.main_back);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        click(R.id.main_forward);
        assertEquals(1, shadowOf(view).getGoForwardInvocations());

        loaded("http://b.example/");
        click(R.id.main_omnibox_refresh);
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // Further back presses leave the page. After two, the home album with flag 258 is shown
        // and the back button is disabled.
        click(R.id.main_back);
        click(R.id.main_back);
        assertEquals(258, ((Album) current()).getFlag());
        assertFalse(a.findViewById(R.id.main_back).isEnabled());
    }

    @Test
    public void visitedPagesAreSuggestedUntilSettingsClearThem() throws Exception {
        start(null);
        go("https://quarry.example.com/granite");
        // The finished load records the visit, so the host then matches a query typed in a
        // different case.
        loaded("https://quarry.example.com/granite");
        assertEquals(1, suggestions("QUARRY").getCount());
        a.onMenuItemClick(R.id.menu_history);
        a.onMenuItemClick(R.id.menu_setting);
        // History is cleared directly. The settings result below, with DB_CHANGE true, is what
        // must make the open history tab and the suggestions re-read.
        HtmlUtil.clearHistory(a);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("DB_CHANGE", true));
        assertEquals(0, ((ListView) current().findViewById(R.id.records_list)).getAdapter().getCount());
        assertEquals(0, suggestions("QUARRY").getCount());
    }

    @Test
    public void pagesFollowImageAndCookieSettingsFromColdStartAndOnReturn() {
        // The static IntentUtils flags are switched off before create, yet the asserts that follow
        // require the fresh page to load images and accept cookies anyway.
        IntentUtils.setImagesEnabled(false);
        IntentUtils.setCookiesEnabled(false);
        // Only create runs here, so album 0 is the page built in onCreate before any resume.
        c = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("OPEN", "http://a.example/")).create();
        WebView view = (WebView) AlbumController.getAlbums().get(0);
        assertTrue(view.getSettings().getLoadsImagesAutomatically());
        assertTrue(CookieManager.getInstance().acceptCookie());
        c.start().resume().pause();
        // The preferences change while the activity is paused; resume must apply them to the
        // existing page and to the global CookieManager.
        sp.edit().putBoolean(str(R.string.sp_images), false).putBoolean(str(R.string.sp_cookies), false).commit();
        c.resume();
        assertFalse(view.getSettings().getLoadsImagesAutomatically());
        assertFalse(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void newTabSwitcherCountCloseAndNewWindow() {
        start(null);
        TextView count = a.findViewById(R.id.main_album_num);
        assertEquals("1", count.getText().toString());
        View first = current();
        // A new tab raises the counter from 1 to 2 and replaces the shown view.
        click(R.id.main_new_tab);
        assertEquals("2", count.getText().toString());
        assertNotSame(first, current());

        click(R.id.main_album_num);
        assertEquals(View.VISIBLE, vis(R.id.main_switcher));
        // Closing the second album from its switcher card brings the count back to 1 and shows the
        // first tab again.
        AlbumController.getAlbums().get(1).getAlbumView().findViewById(R.id.album_close).performClick();
        idle(1000);
        assertEquals("1", count.getText().toString());
        assertSame(first, current());
        click(R.id.main_switcher_close);
        // The switcher is hidden with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, vis(R.id.main_switcher));

        go("http://a.example/");
        // onCreateWindow receives a message carrying a WebViewTransport. The browser must open a
        // tab, put that tab's WebView into the transport and show it, so the count returns to 2.
        WebView.WebViewTransport transport = page().new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 1, transport);
        shadowOf(page()).getWebChromeClient().onCreateWindow(page(), false, true, message);
        idle(1000);
        assertEquals("2", count.getText().toString());
        assertSame(transport.getWebView(), current());
    }

    @Test
    public void swipingOmniboxShowsNextTabAndKeepsItTypable() {
        start(null);
        go("http://a.example/");
        View pageView = current();
        click(R.id.main_new_tab);
        View input = a.findViewById(R.id.main_omnibox_input);
        long t = SystemClock.uptimeMillis();
        // A 140-pixel leftward drag on the omnibox, x from 200 to 60 within 20 ms, switches tabs.
        // The page opened before the new tab is shown again.
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 10, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 10, 0));
        idle(1000);
        assertSame(pageView, current());
        // The switch announces the title of the shown page in a toast.
        assertEquals(page().getTitle(), toast());
        // After the gesture the omnibox must still take focus and text, with its input class still
        // TYPE_CLASS_TEXT.
        assertTrue(input.isFocusableInTouchMode());
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) input).getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void noNetworkBarShowsThenHides() {
        // With no active network, main_setting_layout is visible at start and gone after five
        // seconds of looper time.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start(null);
        assertEquals(View.VISIBLE, vis(R.id.main_setting_layout));
        idle(5000);
        assertEquals(View.GONE, vis(R.id.main_setting_layout));
    }

    @Test
    public void backOnHomeAsksWithExitDialogOrNeedsTwoPresses() {
        start(null);
        a.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // With show_exit_dialog off, leaving takes two back presses: the first only toasts, and
        // the second finishes the activity.
        sp.edit().putBoolean("show_exit_dialog", false).commit();
        a.onBackPressed();
        assertEquals(str(R.string.toast_double_taps_quit), toast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateInputboxBroadcastRefreshesSuggestions() throws Exception {
        start(null);
        addBookmark("Fresh page", "http://fresh.example/");
        // The ACTION_UPDATE_INPUTBOX broadcast alone must refresh suggestions, with no call to
        // setupSuggestions.
        a.sendBroadcast(new Intent("ACTION_UPDATE_INPUTBOX"));
        idle(100);
        assertEquals(1, suggestions("fresh").getCount());
    }

    @Test
    public void bottomMenuRowsOpenScreensTabsAndFlipSettings() {
        start(null);
        int[] rows = {R.id.menu_setting, R.id.menu_download, R.id.menu_screenshot, R.id.menu_bookmarks,
                R.id.menu_history, R.id.menu_fullscreen, R.id.menu_privacy, R.id.menu_exit};
        Class<?>[] screens = {SettingActivity.class, DownloadListActivity.class, ShotScreenActivity.class};
        Dialog menu = null;
        // The menu dialog is opened anew for each row, and the rows run in array order; the checks
        // after the loop depend on that order.
        for (int i = 0; i < rows.length; i++) {
            click(R.id.main_menu);
            menu = ShadowDialog.getLatestDialog();
            menu.findViewById(rows[i]).performClick();
            idle(1000);
            // The first three rows start activities in the order of screens. Only the screenshot
            // row, index 2, must pass an image_path naming a file that exists.
            if (i < screens.length) {
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
                assertTrue(i < 2 || new File(next.getStringExtra("image_path")).exists());
            }
        }
        // After the loop three albums exist: the shown one carries flag 257 and the one at index 1
        // carries flag 256.
        assertEquals(3, AlbumController.getAlbums().size());
        assertEquals(257, ((Album) current()).getFlag());
        assertEquals(256, AlbumController.getAlbums().get(1).getFlag());
        assertTrue(AppSettings.isFullscreen(a));
        assertEquals(View.GONE, vis(R.id.main_omnibox));
        // menu still refers to the dialog opened for the exit row; its fullscreen label now reads
        // as the exit-full-screen text.
        assertEquals(str(R.string.menu_exit_fullScreen), ((TextView) menu.findViewById(R.id.tv_fullscreen)).getText().toString());
        assertTrue(AppSettings.isIncognito(a));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pageMenuFindPanelReadabilityAndShare() {
        start(null);
        click(R.id.main_omnibox_overflow);
        // On the home tab the overflow list has 3 rows, and row 0 fails with the share-failed
        // toast.
        assertEquals(3, pick(0));
        assertEquals(str(R.string.toast_share_failed), toast());

        go("http://a.example/");
        click(R.id.main_omnibox_overflow);
        // Once a page is open the list has 7 rows, and row 3 toasts that a token is empty.
        assertEquals(7, pick(3));
        assertEquals(str(R.string.toast_token_empty), toast());
        click(R.id.main_omnibox_overflow);
        // Row 1 opens the find panel, which replaces the omnibox until it is cancelled.
        pick(1);
        assertEquals(View.VISIBLE, vis(R.id.main_search_panel));
        assertEquals(View.GONE, vis(R.id.main_omnibox));
        click(R.id.main_search_down);
        // Searching down with an empty query gives the empty-input toast.
        assertEquals(str(R.string.toast_input_empty), toast());
        click(R.id.main_search_cancel);
        assertEquals(View.GONE, vis(R.id.main_search_panel));
        assertEquals(View.VISIBLE, vis(R.id.main_omnibox));
    }

    @Test
    public void recordTabsListEditDeleteAndVisitedPagesGoToHistory() {
        // The bookmark is written before start, so the bookmarks tab lists it at row 0.
        addBookmark("Old title", "http://bm.example/");
        start(null);
        a.onMenuItemClick(R.id.menu_bookmarks);
        ListView list = current().findViewById(R.id.records_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Old title", ((TextView) row.findViewById(R.id.record_item_title)).getText().toString());
        assertEquals("http://bm.example/", ((TextView) row.findViewById(R.id.record_item_url)).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // A long press offers 5 actions. Row 3 opens an alert whose view is an EditText, and the
        // DONE action saves the new title without any button press.
        assertEquals(5, pick(3));
        EditText edit = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        edit.setText("New title");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // This connection stays open until after the history check and is queried again after each
        // change.
        BrowserDatabase db = new BrowserDatabase(ctx);
        db.open(false);
        assertEquals("New title", ((BrowserRecord) db.getBookmarks().get(0)).getTitle());
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // Row 4 of the same menu deletes the bookmark.
        pick(4);
        assertTrue(db.getBookmarks().isEmpty());
        assertEquals(str(R.string.toast_delete_successful), toast());

        go("http://visited.example/");
        // The omnibox bookmark button adds the shown page, so the emptied bookmark list holds one
        // entry again.
        click(R.id.main_omnibox_bookmark);
        assertEquals(1, db.getBookmarks().size());
        loaded("http://visited.example/");
        // Incognito is switched on between the two loads, so only the first visit is written to
        // history.
        sp.edit().putBoolean(str(R.string.sp_incognito), true).commit();
        loaded("http://secret.example/");
        List history = db.getHistory();
        db.close();
        assertEquals(1, history.size());
        assertEquals("http://visited.example/", ((BrowserRecord) history.get(0)).getUrl());

        a.onMenuItemClick(R.id.menu_history);
        list = current().findViewById(R.id.records_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The history long-press menu has 4 rows, one fewer than the bookmark menu.
        assertEquals(4, pick(2));
        // A plain click on history row 0 opens its URL in the shown page.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        idle(1000);
        assertEquals("http://visited.example/", url());
    }

    @Test
    public void longPressOnImageOffersNewTabCopyAndSave() {
        start(null);
        go("http://a.example/");
        BrowserView view = page();
        // The hit-test result marks the long-pressed spot as an image, which makes the long-click
        // menu offer image actions.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://a.example/i.png"));
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        // Row 0 opens the image in a background tab: the album count grows while the shown page
        // stays the same.
        assertEquals(3, pick(0));
        assertEquals(2, AlbumController.getAlbums().size());
        assertEquals(str(R.string.toast_new_tab_successful), toast());
        assertSame(view, current());
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        // Row 1 copies the image URL to the clipboard.
        pick(1);
        ClipboardManager clipboard = ctx.getSystemService(ClipboardManager.class);
        assertEquals("http://a.example/i.png", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void httpAuthAsksUserAndPasswordThenProceeds() {
        start(null);
        go("http://a.example/");
        String[] answer = new String[2];
        // This handler subclass only records what proceed receives, so the test can read the
        // credentials the dialog passed on.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                answer[0] = user;
                answer[1] = password;
            }
        };
        shadowOf(page()).getWebViewClient().onReceivedHttpAuthRequest(page(), handler, "a.example", "realm");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.http_auth_username)).setText("user");
        ((EditText) dialog.findViewById(R.id.http_auth_password)).setText("secret");
        // The positive button must pass both fields to proceed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("user", answer[0]);
        assertEquals("secret", answer[1]);
    }

    @Test
    public void fullscreenVideoCoversWindowUntilBack() {
        start(null);
        go("http://a.example/");
        View video = new View(a);
        boolean[] hidden = {false};
        // onShowCustomView must attach the given view to the window. The back press must then run
        // the hide callback and detach the view.
        shadowOf(page()).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(video.isAttachedToWindow());
        a.onBackPressed();
        assertTrue(hidden[0]);
        assertFalse(video.isAttachedToWindow());
    }
}
