/*
 * Fetches an image with HttpURLConnection on a new daemon thread per call and decodes it with
 * BitmapFactory. It then posts to the main looper to set the image as-is, as a circle, or with
 * rounded corners. The public methods differ only in the mode and radius they pass to load.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.calbevik.common.net.HttpBuiler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image address into an ImageView: downloaded and decoded on a daemon thread, set on the
 * main thread. A missing address or a failed download leaves the view unchanged. Addresses go
 * through HttpBuiler's backend.url setting like every request.
 */
public class ImageLoaderManager {
    /**
     * Display modes handed to load; ROUND is the only one that uses radius.
     */
    private static final int PLAIN = 0, CIRCLE = 1, ROUND = 2;

    public static void loadImage(Context context, String url, ImageView view) {
        load(url, view, PLAIN, 0);
    }

    public static void loadImage(Context context, String url, ImageView view, int width, int height) {
        load(url, view, PLAIN, 0);
    }

    /** Original size, for long full-width pictures. */
    public static void loadImag1(Context context, String url, ImageView view) {
        load(url, view, PLAIN, 0);
    }

    public static void loadCircleImage(Context context, String url, ImageView view) {
        load(url, view, CIRCLE, 0);
    }

    /**
     * Resource ids are set directly and synchronously, without any circle crop.
     */
    public static void loadCircleImage(Context context, int resId, ImageView view) {
        view.setImageResource(resId);
    }

    public static void loadRoundImage(Context context, String url, ImageView view, int radius) {
        load(url, view, ROUND, radius);
    }

    private static void load(final String url, final ImageView view, final int mode, final int radius) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(HttpBuiler.toLocal(url)).openConnection();
                    // Ten-second connect and read limits keep a stalled download from holding the
                    // thread indefinitely.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try (InputStream in = conn.getInputStream()) {
                        bm = BitmapFactory.decodeStream(in);
                    } finally {
                        // Disconnect runs after the stream closes, whether decoding succeeded or
                        // threw.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    return;
                }
                // decodeStream returns null for data it cannot decode, such as an HTML error page,
                // and that case is dropped like a failure.
                if (bm == null) {
                    return;
                }
                // Views may only be touched on the main thread, hence the post.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mode == PLAIN) {
                            view.setImageBitmap(bm);
                            return;
                        }
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(view.getResources(), bm);
                        if (mode == CIRCLE) {
                            d.setCircular(true);
                        } else {
                            // radius is in dp and is multiplied by density, e.g. 8 at density 3.0
                            // gives 24 pixels.
                            d.setCornerRadius(radius * view.getResources().getDisplayMetrics().density);
                        }
                        view.setImageDrawable(d);
                    }
                });
            }
        });
        // Daemon, so a pending download never keeps the JVM alive.
        t.setDaemon(true);
        t.start();
    }
}
