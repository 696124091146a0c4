/*
 * Robolectric tests for the app's background data: hot urls and hot words fetched from a local
 * BackendServer, the home config update, icon loading with memory and disk caches, and visit
 * counting. Each test starts from a fresh copy of the backend fixture files, which it may rewrite
 * to change what the server answers next. Tests wait for asynchronous work with await, which also
 * runs the main looper so broadcasts and callbacks posted there are delivered.
 */
package io.github.fensalio.Ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.privacy.browser.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Activity.SerchBarActivity;
import io.github.fensalio.Ninja.View.SuggestionItem;
import io.github.fensalio.Ninja.backend.BackendServer;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.database.CollectUrlManager;
import io.github.fensalio.Ninja.database.CollectedUrl;
import io.github.fensalio.Ninja.dialog.AlbumController;
import io.github.fensalio.Ninja.helper.AdConfigManager;
import io.github.fensalio.Ninja.helper.ApiUrls;
import io.github.fensalio.Ninja.helper.AssetLoader;
import io.github.fensalio.Ninja.helper.HotDataStore;
import io.github.fensalio.Ninja.helper.HttpClient;
import io.github.fensalio.Ninja.helper.Md5Utils;
import io.github.fensalio.Ninja.helper.PageItem;
import io.github.fensalio.Ninja.model.HotUrls;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class BackgroundDataTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * These are the same default preferences the app code reads and writes, so tests can seed and
     * inspect update times and data_json directly.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    private File data;

    @Before
    public void setUp() throws Exception {
        // Albums are cleared here and in tearDown so albums left by one test's activities don't
        // carry into the next test.
        AlbumController.getAlbums().clear();
        // a copy of the backend's data that a test may change
        data = new File(ctx.getCacheDir(), "backend");
        for (String name : new String[]{"home.json", "hoturls.json", "hotwords.json", "icons/google.png"}) {
            new File(data, name).getParentFile().mkdirs();
            Files.copy(new File("src/test/resources/backend", name).toPath(), new File(data, name).toPath());
        }
        // The server answers from this copy, so changes made with write reach later requests
        // without touching the fixtures in src/test/resources.
        BackendServer.start(data);
        // what Welcome stores on first start
        prefs.edit().putString("data_json", AssetLoader.readJsonAsset(ctx)).commit();
    }

    @After
    public void tearDown() throws Exception {
        AlbumController.getAlbums().clear();
        BackendServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times with 25 ms sleeps, about 10 s in all, idling the main looper each
        // round; the final assertion fails the test if done never turns true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Titles the omnibox offers for text. */
    private static List<String> suggestions(AutoCompleteTextView box, String text) throws InterruptedException {
        // Runs the omnibox adapter's filter for text, waits for its completion callback, then
        // collects the titles of the SuggestionItem rows the adapter holds.
        ListAdapter adapter = box.getAdapter();
        AtomicBoolean filtered = new AtomicBoolean();
        ((Filterable) adapter).getFilter().filter(text, count -> filtered.set(true));
        await(filtered::get);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((SuggestionItem) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void browserStartUpdatesHotUrlsAndWordsAndBothOmniboxesOfferThem() throws Exception {
        // The search bar activity starts before the browser, and the browser's start triggers both
        // hot-data updaters; both omniboxes are then checked against the same stored data.
        SerchBarActivity search = Robolectric.setupActivity(SerchBarActivity.class);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        AutoCompleteTextView browserBox = browser.findViewById(R.id.main_omnibox_input);
        AutoCompleteTextView searchBox = search.findViewById(R.id.main_omnibox_input);

        // each updater broadcasts before it stores its time
        await(() -> prefs.getLong("update_HotUrls_time", 0) > 0 && prefs.getLong("update_HotWords_time", 0) > 0);
        // By the time both update times are stored, the broadcasts have been sent; this idle lets
        // their receivers run before filtering.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Example News", "Example Mail", "Example Maps"), suggestions(searchBox, "example"));
        assertEquals(List.of("cheap flights"), suggestions(browserBox, "flights"));
        // maxnum 3 is the server's data version, stored with the hot urls; a hot word's text is
        // kept as its url.
        assertEquals(3, HotDataStore.loadHotUrls(ctx).getMaxNum());
        BrowserRecord word = HotDataStore.loadHotWords(ctx).getRecords().get(0);
        assertEquals("weather today", word.getUrl());
    }

    @Test
    public void hotUrlsAppendOnlyNewerEntriesAndAskAgainOnlyAfterADayOrWhenNothingWasNew() throws Exception {
        // Local data claims version 1 with a single Old record, so the server's later entries are
        // appended after it while its first entry is not.
        HotUrls local = new HotUrls();
        local.setMaxNum(1);
        local.getRecords().add(new BrowserRecord("Old", "http://old.example/", 0));
        HotDataStore.saveHotUrls(ctx, local);

        HotDataStore.updateHotUrls(ctx);
        await(() -> prefs.getLong("update_HotUrls_time", 0) > 0);
        List<String> titles = new ArrayList<>();
        for (BrowserRecord r : HotDataStore.loadHotUrls(ctx).getRecords()) {
            titles.add(r.getTitle());
        }
        assertEquals(List.of("Old", "Example Mail", "Example Maps"), titles);
        long stored = prefs.getLong("update_HotUrls_time", 0);

        // within the day: not asked, so newer server data waits
        String file = ctx.getFileStreamPath(HotDataStore.HOT_URLS_FILE).getPath();
        String before = HotDataStore.readFile(file);
        String urls = new String(Files.readAllBytes(new File(data, "hoturls.json").toPath()), StandardCharsets.UTF_8);
        write("hoturls.json", urls.replace("]", ",{\"id\": 4, \"name\": \"Shop\", \"content\": \"http://shop.example/\"}]"));
        HotDataStore.updateHotUrls(ctx);
        // The fixed sleep gives any request made by mistake time to land before the file is
        // compared.
        Thread.sleep(300);
        assertEquals(before, HotDataStore.readFile(file));

        // a day later the server has nothing newer: the file stays, no time is stored
        write("hoturls.json", urls);
        // Moving the stored time back 86400000 ms, one full day, makes the next update ask again.
        prefs.edit().putLong("update_HotUrls_time", stored - 86400000L).commit();
        HotDataStore.updateHotUrls(ctx);
        // A request carrying the local version 3 proves the ask was sent; with nothing newer, the
        // file and the back-dated time stay, so the next update asks again.
        await(() -> BackendServer.requests().stream().anyMatch(r -> r.startsWith("/overseasub/api/11") && r.contains("\"maxnum\":3")));
        Thread.sleep(200);
        assertEquals(before, HotDataStore.readFile(file));
        assertEquals(stored - 86400000L, prefs.getLong("update_HotUrls_time", 0));
    }

    @Test
    public void hotWordsLongerThanOneFileReadKeepEveryCharacter() throws Exception {
        // 3 bytes a character, so some fall across the 2048-byte read buffer
        String word = String.join("", Collections.nCopies(1000, "天"));
        // 1000 characters make 3000 bytes, and 2048 is 682 characters plus 2 bytes, so the 683rd
        // character is split across two reads and must still decode whole.
        write("hotwords.json", "[{\"id\": 1, \"name\": \"" + word + "\"}]");
        HotDataStore.updateHotWords(ctx);
        await(() -> prefs.getLong("update_HotWords_time", 0) > 0);
        assertEquals(word, HotDataStore.loadHotWords(ctx).getRecords().get(0).getUrl());
    }

    @Test
    public void homeConfigUpdateStoresTheNewDataJsonAndTheHomeGridShowsItsSites() throws Exception {
        // replaceFirst puts Backend Site at the front of the first array in home.json, so it
        // should become the first grid item.
        String home = new String(Files.readAllBytes(new File(data, "home.json").toPath()), StandardCharsets.UTF_8);
        write("home.json", home.replaceFirst("\\[", "[{\"name\": \"Backend Site\", \"icon\": \"\", \"url\": \"http://site.example/\"},"));

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        GridView grid = browser.findViewById(R.id.home_site_grid);
        // Polls until the grid's adapter shows the new site first, because the update and reload
        // happen asynchronously after setup.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                && "Backend Site".equals(((PageItem) grid.getAdapter().getItem(0)).tag));
        assertEquals("http://site.example/", ((PageItem) grid.getAdapter().getItem(0)).source);
        assertTrue(prefs.getString("data_json", "").contains("Backend Site"));
        // The time of the last ask is stored under the ApiUrls.homeAdUrl string itself as the key.
        assertTrue(prefs.getLong(ApiUrls.homeAdUrl, 0) > 0);
    }

    @Test
    public void homeConfigIsAskedForOncePerDayAndOnlyANewSuccessfulBodyIsApplied() throws Exception {
        // Counts reloads; the assertions below expect none, because neither an identical body nor
        // a failed one is applied.
        AtomicInteger reloads = new AtomicInteger();
        Runnable reload = reloads::incrementAndGet;

        // asked today already
        long today = System.currentTimeMillis();
        // A time of now means the config was already asked for today, so checkUpdate must leave it
        // untouched; the sleep gives any request made by mistake time to show.
        prefs.edit().putLong(ApiUrls.homeAdUrl, today).commit();
        new AdConfigManager(ctx, reload).checkUpdate();
        Thread.sleep(300);
        assertEquals(today, prefs.getLong(ApiUrls.homeAdUrl, 0));

        // a day later, the body equals data_json: only the time is stored
        Map<String, String> params = new HashMap<>();
        params.put("json", "{}");
        // Fetches the current body directly and stores it as data_json with time 1, far in the
        // past, so the next check asks and receives an identical body.
        String body = HttpClient.getInstance().request(ctx, ApiUrls.homeAdUrl, "UTF-8", params);
        prefs.edit().putString("data_json", body).putLong(ApiUrls.homeAdUrl, 1).commit();
        new AdConfigManager(ctx, reload).checkUpdate();
        // A stored time above 1 shows the check finished; a reload count still at 0 shows the
        // identical body was not applied.
        await(() -> prefs.getLong(ApiUrls.homeAdUrl, 0) > 1);
        assertEquals(0, reloads.get());

        // a failed result (not 0) leaves data_json as it is
        write("home.json", "{\"result\":2,\"sites\":[]}");
        prefs.edit().putLong(ApiUrls.homeAdUrl, 1).commit();
        new AdConfigManager(ctx, reload).checkUpdate();
        await(() -> prefs.getLong(ApiUrls.homeAdUrl, 0) > 1);
        assertEquals(body, prefs.getString("data_json", null));
        assertEquals(0, reloads.get());
    }

    @Test
    public void iconsLoadOnceOverHttpThenFromMemoryAndDisk() throws Exception {
        String url = "http://service.backend.example/icons/google.png";
        // The disk cache names each file by the md5 of its url; deleting the file first forces the
        // first load over HTTP.
        File cached = new File(Constants.IMAGE_CACHE_DIR, Md5Utils.md5(url));
        cached.delete();
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        ImageLoader loader = new ImageLoader(ctx);

        // A cache miss returns null at once and delivers the bitmap later through the callback.
        assertNull(loader.load(url, (bitmap, u) -> loaded.set(bitmap)));
        await(() -> loaded.get() != null);
        assertTrue(cached.isFile());
        // With the server stopped, both loads below can only succeed from the first loader's
        // memory cache and from a fresh loader's disk cache.
        BackendServer.stop();
        assertNotNull(loader.load(url, null));                 // memory
        assertNotNull(new ImageLoader(ctx).load(url, null));   // disk
    }

    @Test
    public void anIconSentWithoutALengthIsKeptToo() throws Exception {
        byte[] png = Files.readAllBytes(new File(data, "icons/google.png").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of 0 makes HttpServer send a chunked body with no Content-Length; port 0 above
        // picks a free port.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/chunked.png";
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        new ImageLoader(ctx).load(url, (bitmap, u) -> {
            // answered is set even for a null bitmap, so a failed load fails the assertions below
            // instead of timing out in await.
            loaded.set(bitmap);
            answered.set(true);
        });
        await(answered::get);
        server.stop(0);
        assertNotNull(loaded.get());
        assertTrue(new File(Constants.IMAGE_CACHE_DIR, Md5Utils.md5(url)).isFile());
    }

    @Test
    public void collectUrlManagerCountsVisitsByMd5() {
        CollectUrlManager m = CollectUrlManager.getInstance();
        // Two visits to the same url with different types make one entry counted 2 that keeps the
        // first type, news; the error list is counted separately.
        m.recordCommonUrl(ctx, "http://example.com/", "news");
        m.recordCommonUrl(ctx, "http://example.com/", "video");
        m.recordCommonUrl(ctx, "http://other.example/", "video");
        m.recordErrorUrl(ctx, "http://example.com/");

        List<CollectedUrl> common = m.getCommonUrls(ctx);
        // Sorting by url fixes the order before the entries are checked by index.
        Collections.sort(common, (x, y) -> x.getUrl().compareTo(y.getUrl()));
        assertEquals(2, common.size());
        assertEquals("a6bf1757fff057f266b697df9cf176fd", common.get(0).getMd5());
        assertEquals(2, common.get(0).getCount());
        assertEquals("news", common.get(0).getTypeUrl());
        assertEquals(1, common.get(1).getCount());
        List<CollectedUrl> errors = m.getErrorUrls(ctx);
        assertEquals(1, errors.size());
        assertEquals(1, errors.get(0).getCount());
        assertEquals("a6bf1757fff057f266b697df9cf176fd", errors.get(0).getMd5());
    }
}
