/*
 * Shows a picture for a link in an ImageView by trying, in order, an in-memory LRU cache, a file
 * in a "LazyList" folder under the app cache directory, and an HTTP download run on a five-thread
 * pool. DisplayImage records which link each view should now show, sets a placeholder and queues a
 * PhotosLoader. That loader checks the record before fetching and again on the main thread before
 * setting the bitmap, so a row recycled to a new link keeps its new picture.
 */
package com.torvirel.ediignowslide.LazyLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.torvirel.ediignowslide.ediignow.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazy image loading for list rows: memory cache, then a file cache in the app's cache folder,
 * then a download on a small thread pool. The bitmap is set on the main thread, and only if the
 * view still shows the same link (rows are recycled). The caches are shared by every instance,
 * since callers make a new loader for each row.
 */
public class ImageLoader {

    /**
     * Capacity is counted in bytes: one eighth of the heap limit, so a 256 MB heap allows 32 MB of
     * bitmaps, and the least recently used entries are evicted first.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Must use the same unit as the capacity, so each entry weighs its pixel bytes; a
            // 100×100 ARGB_8888 bitmap counts as 40000.
            return bitmap.getByteCount();
        }
    };
    /**
     * Worker threads read this map while the main thread writes it, hence the synchronized
     * wrapper; weak keys let views that are no longer referenced drop out.
     */
    private static final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private static final ExecutorService executorService = Executors.newFixedThreadPool(5);

    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "LazyList");
        cacheDir.mkdirs();
    }

    public void DisplayImage(String url, ImageView imageView) {
        // Recorded before the cache lookup, so a loader still pending for this view's earlier link
        // sees the change and discards its result.
        imageViews.put(imageView, "" + url);
        Bitmap bitmap = url == null ? null : memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.placeholder_icon);
            // A null or empty link keeps the placeholder and starts no network work.
            if (url != null && url.length() > 0) {
                executorService.submit(new PhotosLoader(url, imageView));
            }
        }
    }

    private Bitmap getBitmap(String url) {
        // The file name is the decimal hashCode of the link, so the same link always maps to the
        // same cache file.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        if (file.exists()) {
            Bitmap cached = BitmapFactory.decodeFile(file.getPath());
            // A file that does not decode falls through to a fresh download, which overwrites it.
            if (cached != null) {
                return cached;
            }
        }
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            is = connection.getInputStream();
            os = new FileOutputStream(file);
            // The body goes to disk first and is then decoded from that file, so one read both
            // fills the file cache and yields the bitmap.
            Utils.CopyStream(is, os);
            os.close();
            // Nulling the stream after it closes tells the catch block that the failure came after
            // writing finished, so the file is kept.
            os = null;
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Throwable ex) {
            Log.e("ImageLoader", url + " : " + ex);
            // The failure happened with the file still open, so the partial file is deleted and a
            // later call downloads it again.
            if (os != null) {
                closeQuietly(os);
                file.delete();
            }
            return null;
        } finally {
            // closeQuietly ignores null, so streams that were never opened or already closed are
            // skipped here.
            closeQuietly(os);
            closeQuietly(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private boolean imageViewReused(String url, ImageView imageView) {
        String shown = imageViews.get(imageView);
        return shown == null || !shown.equals(url);
    }

    private class PhotosLoader implements Runnable {

        private final String url;
        private final ImageView imageView;

        PhotosLoader(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            // The view was rebound to another link while this task waited in the pool, so the
            // fetch is skipped.
            if (imageViewReused(url, imageView)) {
                return;
            }
            final Bitmap bitmap = getBitmap(url);
            if (bitmap == null) {
                return;
            }
            // Cached even if the view moves on during the fetch, so the next bind of this link
            // hits memory.
            memoryCache.put(url, bitmap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because the row can be rebound while the
                    // download runs.
                    if (!imageViewReused(url, imageView)) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
