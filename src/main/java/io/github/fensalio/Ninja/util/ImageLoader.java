/*
 * Loads images by URL through a memory cache, a disk cache and the network. load() turns the URL
 * into a file name with md5, then checks memory and then disk through getCachedBitmap. On a miss
 * it queues a BitmapLoadTask on a six-thread pool; that task calls fetchBitmap, posts the result
 * through an ImageHandler to the caller's callback, and then calls putInMemory. The memory cache
 * exists only from Gingerbread on, so every memory method accepts it being null. A process-wide
 * instance is reached through getInstance.
 */
package io.github.fensalio.Ninja.util;

import static io.github.fensalio.Ninja.util.Constants.IMAGE_CACHE_DIR;
import static io.github.fensalio.Ninja.util.Constants.NO_MEDIA_FILE;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import io.github.fensalio.Ninja.helper.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    public static ImageLoader instance;

    private ExecutorService executor = null;
    private LruCache memoryCache;

    public ImageLoader(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // The cast binds before the division: a 268435456-byte heap gives a 33554432-byte
            // cache, which BitmapCache measures in bitmap bytes.
            memoryCache = new BitmapCache(this, (int) Runtime.getRuntime().maxMemory() / 8);
        }


        // Creates the cache directory and a .nomedia marker so that media scanners skip cached
        // images; a failed create is only logged.
        File cacheDir = new File(IMAGE_CACHE_DIR);
        if(!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if(!new File(NO_MEDIA_FILE).exists()) {
            try {
                new File(NO_MEDIA_FILE).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized lazy creation: only the first call constructs the instance, and the contexts
     * passed in later calls are ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Called on pool threads. When the file exists it returns the decoded disk copy. Otherwise it
     * downloads into fileName.temp and renames that file only after a complete transfer, so a
     * partial download never sits under the final name. Any exception returns null.
     */
    Bitmap fetchBitmap(String url, String fileName) {
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            File file = new File(IMAGE_CACHE_DIR, fileName);
            File tempFile = new File(IMAGE_CACHE_DIR, fileName + ".temp");

            if (file.exists()) {
                bitmap = BitmapUtils.decodeFile(IMAGE_CACHE_DIR + fileName);
                return bitmap;
            }

            // Ten-second connect and read timeouts limit how long a pool thread blocks; redirects
            // are followed.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(true);
            input = connection.getInputStream();

            output = new FileOutputStream(tempFile);
            byte[] buffer = new byte[4096];
            // This is -1 when the server sends no length (chunked or compressed); then the whole
            // stream counts as complete.
            long contentLength = connection.getContentLength();

            int count = 0;
            long total = 0;

            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                total += count;
            }
            // only keep the file when the download is complete
            if (contentLength < 0 || contentLength == total) {
                // With 2048 bytes announced and 2048 read, the temp file becomes the cache file.
                // With 1500 read, it stays as .temp and null is returned.
                tempFile.renameTo(file);
                bitmap = BitmapUtils.decodeFile(IMAGE_CACHE_DIR + fileName);
            }
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {

            // Cleanup runs on every path, including the early cache hit, and closes whatever was
            // opened.
            if (connection != null) {
                connection.disconnect();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the cached bitmap at once when memory or disk holds it. Otherwise it returns null
     * and later delivers the result, possibly null, to callback on the calling thread's Looper, so
     * call it from a thread with a Looper such as the UI thread.
     */
    public Bitmap load(final String url, ImageCallback callback) {
        String fileName = Md5Utils.md5(url);
        Bitmap bitmap = getCachedBitmap(fileName);

        if (bitmap == null) {
            ImageHandler handler = new ImageHandler(this, callback, url);
            // Each miss queues its own task; repeated requests for one URL are not merged.
            getExecutor().execute(new BitmapLoadTask(this, url, fileName, handler));
        } else {
            return bitmap;
        }
        return null;
    }

    /**
     * Creates the fixed pool of six threads with a double check under a lock. After shutdown()
     * clears it, the next call builds a new pool.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(6);
                }
            }
        }
        return executor;
    }

    /**
     * The first bitmap stored under a key is kept; null bitmaps are skipped, and so is every call
     * when there is no cache.
     */
    public void putInMemory(String key, Bitmap bitmap) {
        if (getFromMemory(key) == null && bitmap != null && memoryCache != null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * A disk hit needs a non-empty file and is then promoted into memory; the key is the md5 file
     * name produced in load().
     */
    public Bitmap getCachedBitmap(String key) {
        Bitmap bitmap = null;
        if (getFromMemory(key) != null) {
            bitmap = getFromMemory(key);
        } else {
            File file = new File(IMAGE_CACHE_DIR, key);
            if (file.exists() && file.length() != 0) {
                bitmap = BitmapUtils.decodeFile(IMAGE_CACHE_DIR + key);
                putInMemory(key, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap getFromMemory(String key) {
        Bitmap bitmap = null;
        if (memoryCache != null) {
            bitmap = (Bitmap) memoryCache.get(key);
        }
        return bitmap;
    }

    /**
     * shutdownNow leaves queued tasks unrun, so their callbacks never fire.
     */
    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

}
