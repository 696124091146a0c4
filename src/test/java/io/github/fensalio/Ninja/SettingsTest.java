/*
 * Robolectric tests for the settings screens: the main preference list, clearing data, importing
 * bookmarks and a whitelist from files, token entry, whitelist editing and a custom search engine.
 * setUp makes AsyncTask work run inline, so background jobs finish before the next line. Tests
 * click rows through the preference fragment's ListView, build each launched child activity from
 * its recorded intent, and feed results back with receiveResult. Outcomes are read from toasts,
 * default SharedPreferences and a BrowserDatabase that is opened and closed for each read.
 */
package io.github.fensalio.Ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privacy.browser.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import io.github.fensalio.Ninja.Activity.ClearActivity;
import io.github.fensalio.Ninja.Activity.SettingActivity;
import io.github.fensalio.Ninja.Activity.TokenActivity;
import io.github.fensalio.Ninja.Activity.WhitelistActivity;
import io.github.fensalio.Ninja.View.SearchEngineListPreference;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.dialog.AppSettings;
import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.util.IntentUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context ctx;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Runnable::run as executor runs each AsyncTask's background work on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingActivity settings() {
        // setup() takes the activity through create, start and resume; idle then runs the fragment
        // work it posted.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return activity;
    }

    private static PreferenceFragment fragment(Activity activity, int containerId) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(containerId);
    }

    /** 点击偏好列表里 key 为 keyRes 的那一行。 */
    private void click(PreferenceFragment fragment, int keyRes) {
        // The row is found by identity against the adapter items and clicked by index, as
        // preference rows react to list clicks; a preference that isn't shown fails with an
        // AssertionError.
        Preference preference = fragment.findPreference(ctx.getString(keyRes));
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("not shown: " + ctx.getString(keyRes));
    }

    private static ShadowActivity.IntentForResult started(Activity activity) {
        // Pops the next startActivityForResult record, which carries the request code.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private List db(boolean bookmarks) {
        BrowserDatabase database = new BrowserDatabase(ctx);
        database.open(false);
        List list = bookmarks ? database.getBookmarks() : database.getHistory();
        database.close();
        return list;
    }

    private List whitelist() {
        BrowserDatabase database = new BrowserDatabase(ctx);
        database.open(false);
        List list = database.getWhitelist();
        database.close();
        return list;
    }

    @Test
    public void settingsShowPrefsAndLeavingCopiesCookiesAndNightMode() {
        SettingActivity activity = settings();
        PreferenceFragment fragment = fragment(activity, R.id.content);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // Twelve rows are expected, and the search engine row uses the app's own preference class.
        assertEquals(12, list.getAdapter().getCount());
        assertTrue(fragment.findPreference(ctx.getString(R.string.sp_search_engine)) instanceof SearchEngineListPreference);

        // Cookies start on and night mode off; both rows are toggled, AppSettings sees night mode
        // at once, and IntentUtils shows both new values only after the back button.
        IntentUtils.setCookiesEnabled(true);
        IntentUtils.setNightMode(false);
        click(fragment, R.string.sp_cookies);
        click(fragment, R.string.sp_night_mode);
        assertTrue(AppSettings.isNightMode(ctx));

        activity.findViewById(R.id.setting_back).performClick();
        assertFalse(IntentUtils.getCookiesEnabled());
        assertTrue(IntentUtils.getNightMode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearDataWipesChosenDataAndReportsDbChange() {
        BrowserDatabase database = new BrowserDatabase(ctx);
        database.open(true);
        database.addBookmark(new BrowserRecord("Bookmark", "http://a.com", 1));
        database.addHistory(new BrowserRecord("History", "http://b.com", 2));
        database.close();

        SettingActivity activity = settings();
        click(fragment(activity, R.id.content), R.string.sp_clear_data);
        ShadowActivity.IntentForResult pick = started(activity);
        // Clear data is started for a result with request code 260.
        assertEquals(260, pick.requestCode);

        ClearActivity clear = Robolectric.buildActivity(ClearActivity.class, pick.intent).setup().get();
        idle();
        // 书签默认不清，勾上；历史默认要清
        click(fragment(clear, android.R.id.content), R.string.sp_clear_bookmarks);
        // Done clears the chosen data, so bookmarks and history both end up empty.
        shadowOf(clear).clickMenuItem(R.id.clear_menu_done_all);
        assertEquals(ctx.getString(R.string.toast_clear_successful), toast());
        assertTrue(db(true).isEmpty());
        assertTrue(db(false).isEmpty());

        // Enter sets the clear screen's result; passed back as RESULT_OK, it makes the settings
        // screen put dbChangeExtra true in its own result.
        clear.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent result = shadowOf(clear).getResultIntent();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(ClearActivity.dbChangeExtra, false));
    }

    @Test
    public void importBookmarksAndWhitelistFromFileAndFailures() throws Exception {
        SettingActivity activity = settings();
        PreferenceFragment fragment = fragment(activity, R.id.content);

        File file = File.createTempFile("bookmarks", ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            // A tab-separated title and URL, a bare URL and a line that is no URL: two are
            // expected to import, the first titled "Example" and the second keeping its URL.
            writer.write("Example\thttp://example.com/\nhttps://foo.org\nnot a url\n");
        }
        click(fragment, R.string.sp_import_bookmarks);
        ShadowActivity.IntentForResult pick = started(activity);
        assertEquals(IntentUtils.REQUEST_CODE_FIRST, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        assertEquals("Imported 2 bookmark(s)", toast());
        List bookmarks = db(true);
        assertEquals(2, bookmarks.size());
        assertEquals("Example", ((BrowserRecord) bookmarks.get(0)).getTitle());
        assertEquals("https://foo.org", ((BrowserRecord) bookmarks.get(1)).getUrl());

        // 选择器返回 content:// Uri
        Uri uri = Uri.parse("content://picker/whitelist.txt");
        // The shadow resolver returns these bytes for the content Uri; "not a domain" is skipped,
        // leaving a.com and b.org in order.
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("a.com\nnot a domain\nb.org\n".getBytes()));
        click(fragment, R.string.sp_import_whitelist);
        pick = started(activity);
        assertEquals(IntentUtils.REQUEST_CODE_FOURTH, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals("Imported 2 domain(s)", toast());
        assertEquals(Arrays.asList("a.com", "b.org"), whitelist());

        // A file that doesn't exist, answered to the whitelist request, gives the whitelist
        // failure toast.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(file.getParent(), "missing.txt"))));
        idle();
        assertEquals(ctx.getString(R.string.toast_import_whitelist_failed), toast());
        click(fragment, R.string.sp_import_bookmarks);
        // A cancelled pick with null data gives the bookmark failure toast without idling.
        shadowOf(activity).receiveResult(started(activity).intent, Activity.RESULT_CANCELED, null);
        assertEquals(ctx.getString(R.string.toast_import_bookmarks_failed), toast());
    }

    @Test
    public void tokenSavesTrimmedTokenAndEmptyToasts() {
        SettingActivity activity = settings();
        click(fragment(activity, R.id.content), R.string.sp_token);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TokenActivity token = Robolectric.buildActivity(TokenActivity.class, intent).setup().get();
        EditText edit = (EditText) token.findViewById(R.id.token_edit);

        // Whitespace-only input toasts and stores no token; padded input is stored trimmed, "
        // abc123 " as "abc123".
        edit.setText("   ");
        token.findViewById(R.id.token_add).performClick();
        assertEquals(ctx.getString(R.string.toast_input_empty), toast());
        assertFalse(sp.contains(ctx.getString(R.string.sp_readability_token)));

        edit.setText("  abc123 ");
        token.findViewById(R.id.token_add).performClick();
        assertEquals(ctx.getString(R.string.toast_add_token_successful), toast());
        assertEquals("abc123", sp.getString(ctx.getString(R.string.sp_readability_token), null));
    }

    @Test
    public void whitelistAddRulesAndClear() {
        BrowserDatabase database = new BrowserDatabase(ctx);
        database.open(true);
        database.addWhitelistDomain("b.com");
        database.close();

        SettingActivity activity = settings();
        click(fragment(activity, R.id.content), R.string.sp_whitelist);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WhitelistActivity screen = Robolectric.buildActivity(WhitelistActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.whitelist);
        EditText edit = (EditText) screen.findViewById(R.id.whilelist_edit);
        View add = screen.findViewById(R.id.whilelist_add);
        assertEquals(1, list.getAdapter().getCount());

        // Each case is input then expected toast, and the input doubles as the assert message;
        // "b.com" was stored above, and " a.org " is trimmed before it is added.
        String[][] cases = {
                {" ", ctx.getString(R.string.toast_input_empty)},
                {"not_a_domain", ctx.getString(R.string.toast_invalid_domain)},
                {"b.com", ctx.getString(R.string.toast_domain_already_exists)},
                {" a.org ", ctx.getString(R.string.toast_add_whitelist_successful)},
        };
        for (String[] c : cases) {
            edit.setText(c[0]);
            add.performClick();
            assertEquals(c[0], c[1], toast());
        }
        assertEquals(2, list.getAdapter().getCount());
        // The screen lists the new domain first, while the database read returns them as a.org,
        // b.com.
        assertEquals("a.org", list.getAdapter().getItem(0));
        assertEquals(Arrays.asList("a.org", "b.com"), whitelist());

        // Clearing empties both the list and the database and shows the empty view.
        shadowOf(screen).clickMenuItem(R.id.whitelist_menu_clear);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(whitelist().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.whitelist_empty).getVisibility());
    }

    @Test
    public void customSearchEngineValidatesAndDrivesSearches() {
        SettingActivity activity = settings();
        click(fragment(activity, R.id.content), R.string.sp_search_engine);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Item 5 of the engine list opens a dialog whose view is an EditText.
        shadowOf(list).clickOnItem(5);
        idle();
        AlertDialog custom = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) shadowOf(custom).getView();

        edit.setText("");
        // Done validates the entry: empty and invalid input toast, keep the dialog open and leave
        // the stored engine at "0".
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(ctx.getString(R.string.toast_input_empty), toast());
        edit.setText("not a domain");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(ctx.getString(R.string.toast_invalid_domain), toast());
        assertEquals("0", sp.getString(ctx.getString(R.string.sp_search_engine), "0"));
        assertTrue(custom.isShowing());

        edit.setText("search.example.com");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(custom.isShowing());
        assertEquals("5", sp.getString(ctx.getString(R.string.sp_search_engine), null));
        assertEquals("http://search.example.com/search?q=cats+and+dogs", HtmlUtil.queryToUrl(ctx, "cats and dogs"));
    }
}
