package com.torvirel.ediignowslide.eDiig_2.O.Helper;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download of one file; callers run it off the main thread.
 */
public class FileDownloader {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Writes the body of a GET on fileUrl into the given file. Returns false, leaving whatever was
     * written, when the server answers other than 200 or the transfer fails.
     */
    public static boolean downloadFile(String fileUrl, File directory) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            urlConnection.connect();
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("FileDownloader", "HTTP " + urlConnection.getResponseCode() + " for " + fileUrl);
                return false;
            }
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(directory)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int bufferLength;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            }
            Log.e("FileDownloader", "saved " + directory.getPath());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
