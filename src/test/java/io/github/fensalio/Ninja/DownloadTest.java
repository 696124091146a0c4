/*
 * Tests the download pipeline against a local HTTP server that streams a fixed 40000-byte body. It
 * checks the files written, the rows in DownloadProvider, and what the download list, path
 * settings and folder chooser show. Rows come either from real downloads, started through the
 * page's download listener or HtmlUtil.download, or are written straight into the provider along
 * with a matching file by insert. The server's /slow/ paths hold back part of the body behind the
 * gate latch, so a test can act while a transfer is running; /missing/ fails once. Downloads run
 * on other threads, so checks poll with waitFor, which also drains the main looper.
 */
package io.github.fensalio.Ninja;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privacy.browser.R;
import com.sun.net.httpserver.HttpServer;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Download.DownloadItem;
import io.github.fensalio.Ninja.Download.DownloadPathUtils;
import io.github.fensalio.Ninja.Download.DownloadProvider;
import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;
import io.github.fensalio.Ninja.Download.ui.DownloadPathSettingActivity;
import io.github.fensalio.Ninja.Download.ui.FileManagerActivity;
import io.github.fensalio.Ninja.custom.ExitDialog;
import io.github.fensalio.Ninja.dialog.AlbumController;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.IntentUtils;
import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.util.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Comparator;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final byte[] BODY = new byte[40000];
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Released once, by tests that need /slow/ responses to finish and by stop, so no handler
     * thread is left waiting.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Counts the /missing/ requests seen so far; JUnit makes a new instance for each test, so
     * every test starts at zero.
     */
    private int missing;
    private HttpServer server;
    private String base;

    static {
        // A fixed seed gives the same bytes on every run; downloaded files are compared byte for
        // byte with BODY.
        new Random(1).nextBytes(BODY);
    }

    /** /slow/ waits for gate after 1000 bytes; /missing/ is 404 once. */
    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Only the first /missing/ request gets 404 with no body (-1); because of the
            // post-increment, every later request is served normally.
            if (path.startsWith("/missing/") && missing++ == 0) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped from the Range header, so "bytes=1000-" gives an offset
            // of 1000. With no header, the whole body is sent.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // An offset of 1000 gets 206 with a length of 39000; a request without an offset gets
            // 200 with 40000.
            ex.sendResponseHeaders(from > 0 ? 206 : 200, BODY.length - from);
            OutputStream out = ex.getResponseBody();
            // For /slow/, the 1000 bytes after the offset are written and flushed before the wait.
            // For other paths split equals from, so nothing is written before the wait.
            int split = path.startsWith("/slow/") ? from + 1000 : from;
            out.write(BODY, from, split - from);
            out.flush();
            try {
                // Only /slow/ waits, for up to 10 seconds, on the gate; a zero timeout returns at
                // once. An interrupt just lets the remaining bytes go out.
                gate.await(path.startsWith("/slow/") ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            out.write(BODY, split, BODY.length - split);
            ex.close();
        });
        // A thread pool keeps one held /slow/ response from blocking the requests that follow.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Opening the gate first lets held handlers finish before the server stops.
        gate.countDown();
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, draining the main looper
        // each round so posted list updates land. The final idle and assert fail the test if the
        // condition never holds.
        for (int i = 0; i < 500 && !done.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(done.call());
    }

    private static void waitRows(DownloadListActivity a, int n) throws Exception {
        waitFor(() -> list(a).getAdapter().getCount() == n);
    }

    private Cursor row(long id) {
        // The column order matters: the getters below read status at 0, _data at 1, current_bytes
        // at 2 and total_bytes at 3.
        Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(DownloadProvider.CONTENT_URI, id),
                new String[]{"status", "_data", "current_bytes", "total_bytes"}, null, null, null);
        // The cursor is left on its first row, and the caller closes it, as status and file do
        // with try-with-resources.
        c.moveToFirst();
        return c;
    }

    private int status(long id) {
        try (Cursor c = row(id)) {
            return c.getInt(0);
        }
    }

    private File file(long id) {
        try (Cursor c = row(id)) {
            return new File(c.getString(1));
        }
    }

    private long insert(String name, int status, long current, long total) throws Exception {
        // not Constants: each Robolectric test has a new storage dir
        File f = new File(Environment.getExternalStorageDirectory(), "fox_browser/download/" + name);
        // The file holds current zero bytes, so its length matches the row's current_bytes.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[(int) current]);
        ContentValues v = new ContentValues();
        v.put("title", name);
        v.put("status", status);
        v.put("current_bytes", current);
        v.put("total_bytes", total);
        v.put("_data", f.getPath());
        // The new row's id is parsed from the URI the provider returns.
        return ContentUris.parseId(app.getContentResolver().insert(DownloadProvider.CONTENT_URI, v));
    }

    private static ListView list(DownloadListActivity a) {
        return (ListView) a.findViewById(R.id.size_ordered_list);
    }

    private static int pos(DownloadListActivity a, long id) {
        // Linear search by id over the adapter; returns -1 while the row is not listed yet.
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            if (((DownloadItem) list(a).getAdapter().getItem(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    private static View rowView(DownloadListActivity a, long id) {
        return list(a).getAdapter().getView(pos(a, id), null, list(a));
    }

    private static void clickState(DownloadListActivity a, long id) {
        rowView(a, id).findViewById(R.id.download_state_icon).performClick();
    }

    private static boolean shows(DownloadListActivity a, long id, int status) {
        int p = pos(a, id);
        // Returns false while the row is absent, so waitFor keeps polling instead of failing.
        return p >= 0 && ((DownloadItem) list(a).getAdapter().getItem(p)).getStatus() == status;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // Idling first lets a dialog posted by the click appear; the result is null when no dialog
        // has been shown in this test.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private long completedId() {
        long id = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Keeps the download_id of the last ACTION_DOWNLOAD_COMPLETE broadcast; returns 0 when
            // there has been none.
            id = "ACTION_DOWNLOAD_COMPLETE".equals(i.getAction()) ? i.getLongExtra("download_id", 0) : id;
        }
        return id;
    }

    private int records() {
        // Counts rows in the DOWNLOADS table of history.db, separate from the provider. Any
        // SQLiteException, such as a missing table, counts as 0.
        try (SQLiteDatabase db = app.openOrCreateDatabase("history.db", 0, null)) {
            return (int) DatabaseUtils.queryNumEntries(db, "DOWNLOADS");
        } catch (SQLiteException e) {
            return 0;
        }
    }

    @Test
    public void pageDownloadArrivesIsRecordedByBrowserAndExitClearBoxClearsRecords() throws Exception {
        Intent open = new Intent(app, BrowserActivity.class).putExtra(IntentUtils.EXTRA_OPEN, base + "/");
        BrowserActivity b = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        WebView page = (WebView) AlbumController.getAlbums().get(AlbumController.getAlbums().size() - 1);
        shadowOf(page).getDownloadListener().onDownloadStart(base + "/get?id=7", "ua",
                "attachment; filename=\"cat.png\"", "image/png", BODY.length);
        // Waits for the record to be written; completedId then reads the id from the completion
        // broadcast.
        waitFor(() -> records() == 1);
        long id = completedId();
        // The name comes from the Content-Disposition filename, not from the URL path /get.
        assertEquals(new File(Constants.DOWNLOAD_DIR, "cat.png"), file(id));
        assertArrayEquals(BODY, Files.readAllBytes(file(id).toPath()));
        try (Cursor c = row(id)) {
            // total_bytes equals the 40000 bytes served.
            assertEquals(BODY.length, c.getLong(3));
        }
        // the long-press "save image" call; same name is not overwritten
        long saved = HtmlUtil.download(b, base + "/img/cat.png", base + "/img/cat.png", "image/*");
        waitFor(() -> records() == 2);
        // cat.png already exists, so the second save is named cat-1.png instead of overwriting it.
        assertEquals("cat-1.png", file(saved).getName());

        ExitDialog.show(b);
        AlertDialog exit = dialog();
        ((CheckBox) exit.findViewById(R.id.clear_history_record)).setChecked(true);
        // The exit work is posted, so System.exit can only run inside the idle below. The manager
        // turns exit into a SecurityException, and fail() catches the case where idle returns
        // without exiting.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.setSecurityManager(new SecurityManager() { // stop System.exit
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            idle();
            fail();
        } catch (SecurityException e) {
            // The records are checked once the clear has run, at the point the process would have
            // ended.
            assertEquals(0, records());
        } finally {
            // Restores the default so the manager does not outlive this test.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void listGroupsRunningThenFinishedWithStatusTextsCountsAndRefreshes() throws Exception {
        // Statuses 200, 193, 192, 194 and 492 give one finished row and four unfinished ones.
        long done = insert("z_done.bin", 200, 10, 10);
        long paused = insert("y_paused.bin", 193, 50, 200);
        long running = insert("x_running.bin", 192, 0, -1);
        long retry = insert("w_retry.bin", 194, 0, -1);
        long error = insert("v_error.bin", 492, 0, -1);
        DownloadListActivity a = Robolectric.setupActivity(DownloadListActivity.class);
        waitRows(a, 5);
        // The finished row sorts after every unfinished one, so it sits last, at index 4.
        assertEquals(4, pos(a, done));

        View p = rowView(a, paused);
        // The header of the unfinished group shows its size, 4.
        assertEquals("Running 4", text(p, R.id.title_state));
        assertEquals("Paused", text(p, R.id.status_text));
        // Progress is current over total as a percentage: 50 of 200 gives 25.
        assertEquals(25, ((ProgressBar) p.findViewById(R.id.download_progress)).getProgress());
        assertEquals("200 B", text(p, R.id.size_text));
        // Statuses 192, 194 and 492 show Running, Retry and Error.
        assertEquals("RunningRetryError", text(rowView(a, running), R.id.status_text)
                + text(rowView(a, retry), R.id.status_text) + text(rowView(a, error), R.id.status_text));
        View d = rowView(a, done);
        assertEquals("Completed 1", text(d, R.id.title_state));
        // Finished rows hide the progress bar.
        assertEquals(View.GONE, d.findViewById(R.id.download_progress).getVisibility());

        // A row inserted while the list is open appears without reopening the list, and the
        // finished header changes to 2.
        insert("u_new.bin", 200, 5, 5);
        waitRows(a, 6);
        assertEquals("Completed 2", text(rowView(a, done), R.id.title_state));
    }

    @Test
    public void listComingBackShowsWhatChangedWhileAway() throws Exception {
        long id = insert("t_running.bin", 192, 0, -1);
        ActivityController<DownloadListActivity> c = Robolectric.buildActivity(DownloadListActivity.class).setup();
        waitFor(() -> shows(c.get(), id, 192));
        c.pause();
        // The provider is updated while the activity is paused; resume must pick up the change.
        ContentValues v = new ContentValues();
        v.put("status", 200);
        app.getContentResolver().update(ContentUris.withAppendedId(DownloadProvider.CONTENT_URI, id), v, null, null);
        c.resume();
        waitFor(() -> shows(c.get(), id, 200));
    }

    @Test
    public void sizeOfZeroShowsNoProgressInTheListAndPathSettings() throws Exception {
        long id = insert("r_empty.bin", 192, 0, 0);
        DownloadListActivity a = Robolectric.setupActivity(DownloadListActivity.class);
        waitRows(a, 1);
        // With total_bytes 0, the bar reads 0.
        assertEquals(0, ((ProgressBar) rowView(a, id).findViewById(R.id.download_progress)).getProgress());

        // primary storage gone: it reports a total of 0
        File root = new File(StorageUtils.getPrimaryStoragePath(app));
        // Deletes the whole primary storage tree. Reverse order visits children before their
        // parent, so each directory is empty by the time it is deleted.
        Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        DownloadPathSettingActivity s = Robolectric.setupActivity(DownloadPathSettingActivity.class);
        assertEquals("Free 0B of 0B", text(s.getWindow().getDecorView(), R.id.storage_sdcard0_size_textview));
    }

    @Test
    public void twoDownloadsOfOneNameBeforeEitherAnswersGetTwoFiles() throws Exception {
        // Both requests are held at the gate, so the second is named while the first file is still
        // being written; it must get moon-phases-1.pdf instead of sharing the file.
        long first = HtmlUtil.download(app, base + "/slow/moon-phases.pdf", null, "application/pdf");
        long second = HtmlUtil.download(app, base + "/slow/moon-phases.pdf", null, "application/pdf");
        assertEquals("moon-phases-1.pdf", file(second).getName());
        // Opening the gate lets both transfers finish, and each file must hold the full body.
        gate.countDown();
        waitFor(() -> status(first) == 200 && status(second) == 200);
        assertArrayEquals(BODY, Files.readAllBytes(file(first).toPath()));
        assertArrayEquals(BODY, Files.readAllBytes(file(second).toPath()));
    }

    @Test
    public void stateButtonPausesResumesAndRetries() throws Exception {
        long id = HtmlUtil.download(app, base + "/slow/big.bin", null, "application/octet-stream");
        DownloadListActivity a = Robolectric.setupActivity(DownloadListActivity.class);
        // The server has sent only 1000 bytes at this point, so the row shows 192 while it waits.
        waitFor(() -> shows(a, id, 192));
        // The click pauses the transfer during the hold. The gate opens only after 600 ms and
        // another 500 ms follow, so the remaining bytes arrive after the pause.
        clickState(a, id);
        Thread.sleep(600);
        gate.countDown();
        Thread.sleep(500);
        // The paused row shows 193: the file is partial, current_bytes matches its length, and no
        // completion broadcast has been sent.
        waitFor(() -> shows(a, id, 193));
        long part = file(id).length();
        assertTrue(part < BODY.length);
        try (Cursor c = row(id)) {
            assertEquals(part, c.getLong(2));
        }
        assertEquals(0, completedId());

        // A second click resumes. The final file must equal BODY whether the transfer continues
        // from the partial length or starts over.
        clickState(a, id);
        waitFor(() -> status(id) == 200);
        assertArrayEquals(BODY, Files.readAllBytes(file(id).toPath()));

        // The first /missing/ request gets 404, so the row shows 194.
        long bad = HtmlUtil.download(app, base + "/missing/x.bin", null, null);
        waitFor(() -> shows(a, bad, 194));
        // The state button retries the download, and the second request is served in full.
        clickState(a, bad);
        waitFor(() -> shows(a, bad, 200));
        assertArrayEquals(BODY, Files.readAllBytes(file(bad).toPath()));
    }

    @Test
    public void finishedRowOpensFileOrSuccessDialogThatDeletes() throws Exception {
        long pic = insert("pic.png", 200, 30, 30);
        long doc = insert("doc.txt", 200, 20, 20);
        DownloadListActivity a = Robolectric.setupActivity(DownloadListActivity.class);
        waitRows(a, 2);
        // Row 0 is pic. Clicking a finished row opens it with ACTION_VIEW, its file URI and the
        // type image/png.
        list(a).performItemClick(null, 0, 0);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file(pic)), view.getData());
        assertEquals("image/png", view.getType());

        clickState(a, pic);
        // The state icon of a finished row opens a dialog, and its show-location entry displays
        // the file path as the message.
        dialog().findViewById(R.id.show_download_local).performClick();
        assertEquals(file(pic).getPath(), shadowOf(dialog()).getMessage().toString());

        File picFile = file(pic);
        clickState(a, pic);
        // Delete asks for confirmation; with check_box ticked, the negative button removes both
        // the row and the file.
        dialog().findViewById(R.id.delete_local).performClick();
        AlertDialog confirm = dialog();
        ((CheckBox) confirm.findViewById(R.id.check_box)).setChecked(true);
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitRows(a, 1);
        assertFalse(picFile.exists());

        File docFile = file(doc);
        // With the box left unticked, the row goes but the file stays.
        clickState(a, doc);
        dialog().findViewById(R.id.delete_local).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitRows(a, 0);
        assertTrue(docFile.exists());
    }

    @Test
    public void editModeDeletesCheckedRowsWithOrWithoutFiles() throws Exception {
        long a1 = insert("b1.bin", 200, 3, 3);
        long a2 = insert("a2.bin", 200, 3, 3);
        DownloadListActivity a = Robolectric.setupActivity(DownloadListActivity.class);
        waitRows(a, 2);
        File f1 = file(a1);
        File f2 = file(a2);
        shadowOf(a).clickMenuItem(R.id.menu_edit);
        View delete = a.findViewById(R.id.layout_bottom2);
        // Deleting with nothing checked shows no dialog.
        delete.performClick();
        assertNull(dialog());

        rowView(a, a1).findViewById(R.id.download_checkbox).performClick();
        delete.performClick();
        AlertDialog confirm = dialog();
        // The title counts the checked rows.
        assertEquals("Delete 1 download(s)?", shadowOf(confirm).getTitle().toString());
        ((CheckBox) confirm.findViewById(R.id.check_box)).setChecked(true);
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitRows(a, 1);
        assertFalse(f1.exists());

        // After menu_select, delete acts on the remaining row; with the box left unticked, its
        // file is kept.
        shadowOf(a).clickMenuItem(R.id.menu_select);
        delete.performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitRows(a, 0);
        assertTrue(f2.exists());
    }

    @Test
    public void folderChooserSavesThePathNewDownloadsUse() throws Exception {
        DownloadPathSettingActivity s = Robolectric.setupActivity(DownloadPathSettingActivity.class);
        View v = s.getWindow().getDecorView();
        // Before any choice, the path is DOWNLOAD_DIR and the free-space line reads as "Free … of
        // …B".
        assertEquals("Download path: " + Constants.DOWNLOAD_DIR, text(v, R.id.download_path_textview));
        assertTrue(text(v, R.id.storage_sdcard0_size_textview).matches("Free .* of .*B"));
        String root = StorageUtils.getPrimaryStoragePath(app);
        // Creates Movies, with a subfolder, so the chooser lists Movies at index 0.
        new File(root, "Movies/Old").mkdirs();

        // Tapping the primary storage row starts FileManagerActivity, which is then built from
        // that same intent.
        s.findViewById(R.id.storage_sdcard0_layout).performClick();
        Intent pick = shadowOf(s).getNextStartedActivity();
        FileManagerActivity fm = Robolectric.buildActivity(FileManagerActivity.class, pick).setup().get();
        ListView folders = (ListView) fm.findViewById(R.id.file_list);
        TextView path = (TextView) fm.findViewById(R.id.file_path_textview);
        // Waits until the path label shows the root before reading the list.
        waitFor(() -> ("Folder: " + root).equals(path.getText().toString()));
        assertEquals("Movies", text(folders.getAdapter().getView(0, null, folders), R.id.filename_textview));
        // Opening Movies and pressing OK stores root/Movies as the download path.
        folders.performItemClick(null, 0, 0);
        waitFor(() -> ("Folder: " + root + "/Movies").equals(path.getText().toString()));
        fm.findViewById(R.id.btn_ok).performClick();
        assertEquals(root + "/Movies", DownloadPathUtils.getDownloadPath(app));

        // A new download lands in the chosen folder under its URL file name.
        long id = HtmlUtil.download(app, base + "/a/song.mp3", null, "audio/mpeg");
        waitFor(() -> status(id) == 200);
        assertEquals(new File(root + "/Movies", "song.mp3"), file(id));
    }
}
