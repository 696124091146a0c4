/*
 * Browser helpers: escaping text for HTML, turning omnibox input into a URL, copying to the
 * clipboard, checking domains, saving screenshots, queuing downloads under unique file names, and
 * wiping bookmarks, history, cache, cookies, form data and passwords. clearBookmarks and
 * clearHistory open a writable BrowserDatabase and close it in the same call, and clearHistory
 * also removes all WebStorage data.
 */
package io.github.fensalio.Ninja.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Download.DownloadPathUtils;
import io.github.fensalio.Ninja.Download.manager.DownloadController;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.helper.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class HtmlUtil {
    /**
     * One or more labels, each made of letters and digits with hyphens only inside it and followed
     * by a dot, then a final part of at least two letters: a-b.cd matches, but -a.cd and cd do
     * not.
     */
    private static final Pattern DOMAIN_PATTERN =
            Pattern.compile("^([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}$");

    /**
     * 转义为 HTML，经 Html.fromHtml 后原样显示。
     */
    public static String formatHtml(String text) {
        // & is replaced first so the entities added after it are not escaped again; e.g. <a&b>
        // becomes &lt;a&amp;b&gt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * 输入栏文字转为 URL：网址补全 http://，其余交给设置里选的搜索引擎（"5" 为自定义域名）。
     */
    public static String queryToUrl(Context context, String query) {
        query = query.trim();
        if (query.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") || query.startsWith("about:")) {
            return query;
        }
        // A single word containing a dot counts as an address, so even 1.5 gets the prefix; text
        // with a space goes to search.
        if (!query.contains(" ") && query.contains(".")) {
            return NetworkUtils.ensureHttpPrefix(query);
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String base;
        // The preference holds a string key: 0 and any unknown value fall back to
        // Constants.SEARCH_URL, and 5 builds the base from the custom domain preference.
        switch (sp.getString(context.getString(R.string.sp_search_engine), "0")) {
            case "1": base = "https://www.google.com/search?q="; break;
            case "2": base = "https://www.bing.com/search?q="; break;
            case "3": base = "https://duckduckgo.com/?q="; break;
            case "4": base = "https://search.yahoo.com/search?p="; break;
            case "5": base = "http://" + sp.getString(context.getString(R.string.sp_search_engine_custom), "") + "/search?q="; break;
            default: base = Constants.SEARCH_URL;
        }
        try {
            // URLEncoder form-encodes, so a b becomes a+b and & becomes %26; if encoding throws,
            // the raw query is appended.
            return base + URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
            return base + query;
        }
    }

    public static void copyUrl(Context context, String url) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, url));
    }

    public static boolean isValidDomain(String domain) {
        return domain != null && DOMAIN_PATTERN.matcher(domain).matches();
    }

    /**
     * 保存为 PNG，返回文件路径；失败返回 null。
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        // The result of mkdirs is ignored; if the folder can't be made, opening the stream throws
        // and null is returned.
        File dir = new File(Constants.APP_DIR, "screenshot");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加入下载队列：文件名由 URLUtil.guessFileName 推断，存到下载目录，重名时加 "-1"、"-2"……
     * 选定的文件先建成空文件，还没收到数据的下载也占住它的名字。
     */
    public static long download(Context context, String url, String contentDisposition, String mimeType) {
        String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
        File dir = new File(DownloadPathUtils.getDownloadPath(context));
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        // The suffix goes before the last dot: a.pdf, then a-1.pdf, a-2.pdf; a name with no dot or
        // only a leading one, like .cfg, becomes .cfg-1.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, dot > 0 ? name.substring(0, dot) + "-" + i + name.substring(dot) : name + "-" + i);
        }
        try {
            dir.mkdirs();
            // If the empty file can't be created, the error is only logged and the download is
            // still queued under that name.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DownloadController(context.getContentResolver(), context.getPackageName())
                .enqueue(url, file.getName(), mimeType, file.getAbsolutePath());
    }

    public static void clearBookmarks(Context context) {
        BrowserDatabase db = new BrowserDatabase(context);
        db.open(true);
        db.clearBookmarks();
        db.close();
    }

    public static void clearCache(Context context) {
        // clearCache needs a WebView to call it on; with true it also removes the disk files of
        // the WebView cache, which all WebViews share. The app cache folder's contents are deleted
        // after that.
        new WebView(context).clearCache(true);
        deleteDir(context.getCacheDir());
    }

    public static void clearCookie(Context context) {
        // removeAllCookies with a null callback doesn't report back; flush then writes the emptied
        // cookie store to disk.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void clearFormData(Context context) {
        WebViewDatabase.getInstance(context).clearFormData();
    }

    public static void clearHistory(Context context) {
        BrowserDatabase db = new BrowserDatabase(context);
        db.open(true);
        db.clearHistory();
        db.close();
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearPasswords(Context context) {
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        database.clearHttpAuthUsernamePassword();
        database.clearUsernamePassword();
    }

    /**
     * Deletes every file and subfolder below dir, each folder's children before the folder itself,
     * but keeps dir; a missing or unreadable folder gives null from listFiles and is skipped.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                }
                file.delete();
            }
        }
    }
}
