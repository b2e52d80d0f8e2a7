package com.zenvevia.amp.lib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds images: downloads them once into the app's image cache (cacheDir/images, by file name) and
 * decodes image files at the size they are shown.
 */
public class ImageFinder {
    private static final String TAG = "ImageFinder";

    public interface DrawableLoadedListener {
        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * @return the file name part of the address ("a/b/pin.png" gives "pin.png")
     */
    public static String getImageName(String url) {
        if (url == null) {
            return null;
        }
        String name = url;
        // The query is cut first so a '/' inside it can't end the name: "a/pin.png?s=1" gives
        // "pin.png". With no '/' the whole string is kept; a trailing '/' gives "", which is never
        // cached.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * @return whether the image loader's disk cache holds the image
     */
    public static boolean isFileCached(String url, int width, int height, boolean onDisk) {
        ImageLoader loader = ImageLoader.getInstance();
        // Before the image loader is set up there is no disk cache to look in.
        if (!loader.isInited()) {
            return false;
        }
        File file = DiscCacheUtil.findInCache(url, loader.getDiscCache());
        return file != null && file.exists();
    }

    /**
     * @return the image at the address, from the cache or downloaded into it; null if it can't be
     *         had
     */
    public static Drawable getDrawable(String url) {
        return getDrawable(getImageName(url), url);
    }

    /**
     * @return the cached image of this file name, downloaded from the address first if it is not
     *         cached; null if it can't be had
     */
    public static Drawable getDrawable(String fileName, String url) {
        File file = getCachedFile(fileName, url);
        if (file == null) {
            return null;
        }
        // decodeFile gives null for a file that is not an image.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(LibraryApplication.context.getResources(), bitmap);
    }

    /**
     * As getDrawable(fileName, url), scaled to the width.
     */
    public static Drawable getDrawable(String fileName, String url, int width) {
        Drawable drawable = getDrawable(fileName, url);
        // Returned as is when there is no target width or the image has no size.
        if (drawable == null || width <= 0 || drawable.getIntrinsicWidth() <= 0) {
            return drawable;
        }
        // getDrawable(fileName, url) only ever builds BitmapDrawables, so the cast holds.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The height keeps the aspect ratio, with integer division: 400x300 at width 200 gives
        // 150. It is at least 1 so a very thin image still scales.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return new BitmapDrawable(LibraryApplication.context.getResources(),
                Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /**
     * Loads the image in the background and hands it (or null) to the listener.
     */
    public static void getDrawable(final String url, final DrawableLoadedListener listener) {
        // Download and decode run off the main thread. The listener is called on the main thread,
        // with null on failure.
        new AsyncTask<Void, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(Void... params) {
                return getDrawable(url);
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                listener.onDrawableLoaded(drawable);
            }
        }.execute();
    }

    public static Drawable getDrawableMaxDimension(String url, int maxDimension) {
        Drawable drawable = getDrawable(url);
        return drawable == null ? null : resizeDrawableToMaxDimension(drawable, maxDimension);
    }

    /**
     * @return the drawable scaled so that its longer side is maxDimension
     */
    public static Drawable resizeDrawableToMaxDimension(Drawable drawable, int maxDimension) {
        // The drawable must be a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Scales by the longer side, up as well as down: 800x400 with maxDimension 200 gives 0.25,
        // so 200x100.
        float scale = (float) maxDimension / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return new BitmapDrawable(LibraryApplication.context.getResources(),
                Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public static Bitmap decode(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @return the image file decoded to fit the bounds
     */
    public static Bitmap getBitmap(String path, Rect bounds) {
        return getBitmap(path, bounds.width(), bounds.height());
    }

    /**
     * @return the image file decoded to fit width x height, sampled down by powers of two
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles while the halved image still covers both sides. A 1000x800 file for 300x200
        // gives 2 (500x400), because 4 would give 250 wide.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @return the image file decoded to at most the width, keeping its aspect
     */
    public static Bitmap getBitmap(String path, int maxWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Height from the aspect ratio: 1200x900 at 400 gives 300. When the size can't be read,
        // the width is used as the height.
        int height = bounds.outWidth <= 0 ? maxWidth : bounds.outHeight * maxWidth / bounds.outWidth;
        return getBitmap(path, maxWidth, height);
    }

    private static File getCachedFile(String fileName, String url) {
        // Without a file name there is nothing to look up or save.
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        File dir = new File(LibraryApplication.context.getCacheDir(), "images");
        File file = new File(dir, fileName);
        // A file already present is returned as is and is not downloaded again.
        if (file.exists()) {
            return file;
        }
        // Only http and https addresses are fetched; anything else counts as not cached.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        dir.mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 gives null and writes nothing.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                // The data goes to a ".part" file that is renamed in only when complete. A failed
                // copy therefore leaves nothing under the real name.
                File part = new File(dir, fileName + ".part");
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Both streams are closed whether or not the copy fails.
                    out.close();
                    in.close();
                }
                return part.renameTo(file) ? file : null;
            } finally {
                // The connection is dropped on every path, including a non-200 status.
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w(TAG, "could not download " + url + ": " + e.getMessage());
            return null;
        }
    }
}
