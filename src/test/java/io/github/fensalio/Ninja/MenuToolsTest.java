/*
 * Robolectric tests that drive BrowserActivity through its bottom menu dialog, its page overflow
 * menu and the screenshot crop screen, checking setting toggles, row labels, night styling,
 * readability, page saving and crop saving. setUp clears the static album list and makes paused
 * AsyncTasks run inline; tearDown undoes that. Each test builds the activity with start(), and
 * after each action idle() runs two seconds of main looper time so dialog animations and posted
 * work complete before asserting. Menu rows are tapped through tapRow, which also requires that
 * the dialog has closed.
 */
package io.github.fensalio.Ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Activity.ReadabilityActivity;
import io.github.fensalio.Ninja.Activity.SettingActivity;
import io.github.fensalio.Ninja.Activity.ShotScreenActivity;
import io.github.fensalio.Ninja.custom.MenuDialog;
import io.github.fensalio.Ninja.dialog.AlbumController;
import io.github.fensalio.Ninja.dialog.AppSettings;
import io.github.fensalio.Ninja.dialog.ShotDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * 底部菜单、页面菜单的工具项和截图裁剪，从浏览器主界面按用户操作驱动。
 */
@RunWith(RobolectricTestRunner.class)
public class MenuToolsTest {
    /**
     * Built by start(); null until a test calls it.
     */
    private BrowserActivity activity;

    @Before
    public void setUp() {
        AlbumController.getAlbums().clear();
        // Runnable::run makes AsyncTask background work run immediately in the caller, so saved
        // files and toasts exist right after a click; reset in tearDown keeps this from carrying
        // into other tests.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private void start() {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    private void idle() {
        // Two seconds covers the menu's opening and closing animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private MenuDialog openMenu() {
        activity.findViewById(R.id.main_menu).performClick();
        idle();
        // Fails with a ClassCastException if the last dialog shown was not the menu.
        MenuDialog dialog = (MenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** 点一行，等收起动画结束（此时才报告被点的行）。 */
    private void tapRow(MenuDialog dialog, int rowId) {
        dialog.findViewById(rowId).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, which the outside-tap test uses to show that no
        // action ran.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private View currentPage() {
        return ((FrameLayout) activity.findViewById(R.id.main_content)).getChildAt(0);
    }

    private void openUrl(String url) {
        AutoCompleteTextView input = activity.findViewById(R.id.main_omnibox_input);
        input.setText(url);
        // IME_ACTION_GO submits the typed address as the keyboard's Go key would.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    private void pageMenu(int labelIndex) {
        activity.findViewById(R.id.main_omnibox_overflow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_list);
        // Matches by label text from the main_overflow array, so the test does not depend on the
        // item's row position; an absent label fails with an AssertionError.
        String label = activity.getResources().getStringArray(R.array.main_overflow)[labelIndex];
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no page menu item " + label);
    }

    @Test
    public void tapOutsideClosesTheMenuWithoutActingAndItOpensAgain() {
        start();
        View page = currentPage();
        MenuDialog dialog = openMenu();
        ViewGroup body = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The body's first child is the area outside the rows; tapping it closes the menu without
        // starting an activity or changing the page.
        body.getChildAt(0).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
        assertTrue(currentPage() == page);

        // The menu must open again after an outside tap, and its setting row starts
        // SettingActivity.
        tapRow(openMenu(), R.id.menu_setting);
        assertEquals(SettingActivity.class.getName(), nextStarted());
    }

    private static String text(MenuDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void fullscreenAndIncognitoRowsFlipTheSettingAndTheLabelAndExitFullscreenStays() {
        start();
        MenuDialog dialog = openMenu();
        assertEquals(activity.getString(R.string.menu_fullscreen), text(dialog, R.id.tv_fullscreen));
        assertEquals(activity.getString(R.string.menu_incognito), text(dialog, R.id.tv_privacy));

        // Tapping the row flips the stored setting, and the menu opened next shows the exit label.
        tapRow(dialog, R.id.menu_fullscreen);
        assertTrue(AppSettings.isFullscreen(activity));
        dialog = openMenu();
        assertEquals(activity.getString(R.string.menu_exit_fullScreen), text(dialog, R.id.tv_fullscreen));

        tapRow(dialog, R.id.menu_privacy);
        assertTrue(AppSettings.isIncognito(activity));
        assertEquals(activity.getString(R.string.menu_exit_ncognito), text(openMenu(), R.id.tv_privacy));
        activity.findViewById(R.id.main_menu).performClick();
        idle();

        // the exit button, the only control in fullscreen, leaves the setting off: Home keeps it off
        activity.findViewById(R.id.main_fullscreen_exit).performClick();
        activity.findViewById(R.id.main_home).performClick();
        assertFalse(AppSettings.isFullscreen(activity));
        // Leaving fullscreen brings the omnibox back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_omnibox).getVisibility());
        assertEquals(activity.getString(R.string.menu_fullscreen), text(openMenu(), R.id.tv_fullscreen));
    }

    @Test
    public void nightModeSettingMarksTheMenuShownAfterIt() {
        start();
        TextView day = openMenu().findViewById(R.id.tv_fullscreen);
        assertFalse(hasNightState(day.getDrawableState()));
        activity.findViewById(R.id.main_menu).performClick();
        idle();
        // Night mode is written after the first menu was shown, so only the menu opened next must
        // carry the night state.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("sp_night_mode", true).commit();
        MenuDialog dialog = openMenu();
        // The bookmarks row's grandparent is the menu panel whose background and state are
        // checked.
        View root = (View) dialog.findViewById(R.id.menu_bookmarks).getParent().getParent();
        TextView label = dialog.findViewById(R.id.tv_setting);
        assertTrue(hasNightState(root.getDrawableState()));
        assertTrue(hasNightState(dialog.findViewById(R.id.iv_setting).getDrawableState()));
        assertEquals(0xFF303030, ((ColorDrawable) root.getBackground().getCurrent()).getColor());
        assertEquals(0xFFDDDDDD, label.getCurrentTextColor());
    }

    private static boolean hasNightState(int[] states) {
        // True when the custom state_night attribute is among the view's drawable states.
        return Arrays.stream(states).anyMatch(s -> s == R.attr.state_night);
    }

    @Test
    public void readabilityWithATokenShowsThePageThroughTheService() {
        start();
        openUrl("http://example.com/a");
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.sp_readability_token), "tok1").commit();
        pageMenu(3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadabilityActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://example.com/a", intent.getStringExtra("URL"));

        ReadabilityActivity reader = Robolectric.buildActivity(ReadabilityActivity.class, intent).setup().get();
        WebView webView = (WebView) ((FrameLayout) reader.findViewById(android.R.id.content)).getChildAt(0);
        // The service URL carries the token and the page URL in URL-encoded form.
        assertEquals("http://service.backend.example/readability?token=tok1&url=http%3A%2F%2Fexample.com%2Fa",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void savePageWritesTheWholePageToAFile() {
        start();
        openUrl("http://example.com/b");
        // Robolectric 的 WebView 布局后没有尺寸，这里补上布局给它的大小
        View page = currentPage();
        // 320 by 400 gives the page a size to draw into the saved image.
        page.setRight(320);
        page.setBottom(400);
        pageMenu(2);
        String toast = ShadowToast.getTextOfLatestToast();
        // The saved path is cut from the toast starting at its first '/', then the whole toast is
        // checked against the formatted cut_pic_path string.
        String path = toast.substring(toast.indexOf('/'));
        assertEquals(activity.getString(R.string.cut_pic_path, path), toast);
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void screenshotRowOpensTheCropScreenWhichSavesTheCut() {
        start();
        tapRow(openMenu(), R.id.menu_screenshot);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShotScreenActivity.class.getName(), intent.getComponent().getClassName());
        // The screenshot file is written before the crop screen starts.
        assertTrue(new File(intent.getStringExtra("image_path")).isFile());

        ShotScreenActivity shot = Robolectric.buildActivity(ShotScreenActivity.class, intent).setup().get();
        View cut = shot.findViewById(R.id.freecut_view);
        // Traces a closed square from 10,10 to 120,120 back to its start; lifting the finger ends
        // the cut and shows ShotDialog.
        drag(cut, 10, 10, 120, 10, 120, 120, 10, 120, 10, 10);
        ShotDialog dialog = (ShotDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Repaint closes the dialog and shows the shot_tips hint so the user can draw again.
        dialog.findViewById(R.id.shot_repaint).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(shot.getString(R.string.shot_tips), ShadowToast.getTextOfLatestToast());

        drag(cut, 20, 20, 100, 20, 100, 100, 20, 100, 20, 20);
        dialog = (ShotDialog) ShadowDialog.getLatestDialog();
        // Save writes the cut to a file, reports its path in a toast and finishes the crop screen.
        dialog.findViewById(R.id.shot_save).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        String path = toast.substring(toast.indexOf('/'));
        assertEquals(shot.getString(R.string.cut_pic_path, path), toast);
        assertTrue(new File(path).length() > 0);
        assertTrue(shot.isFinishing());
    }

    /** 按下、依次移动、抬起。 */
    private static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // xy holds x,y pairs: the first pair is the down event, the last pair the up event and
            // any in between are moves, so at least two pairs are needed for a down and an up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event time t + i keeps the events in increasing order.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
    }
}
