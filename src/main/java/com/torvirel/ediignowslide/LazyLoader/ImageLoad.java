package com.torvirel.ediignowslide.LazyLoader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one picture into an ImageView: an http(s) link is downloaded, anything else is read as a
 * local file path. It may be started from a worker thread, so nothing touches the view before the
 * result is delivered on the main thread.
 */
public class ImageLoad extends AsyncTask<Void, Void, Bitmap> {

    private final String url;
    private final ImageView imageView;
    private final Activity activity;

    public ImageLoad(String url, ImageView imageView, Activity activity) {
        this.url = url;
        this.imageView = imageView;
        this.activity = activity;
    }

    public ImageLoad(String url, ImageView imageView) {
        this(url, imageView, null);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (url == null) {
            return null;
        }
        try {
            if (url.startsWith("http")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return bitmap;
            }
            return BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            Log.e("ImageLoad", "" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (result != null) {
            imageView.setImageBitmap(result);
        }
    }
}
