package com.torvirel.ediignowslide.Helper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Holds the one request queue of the app; every screen queues its Volley requests here.
 */
public class MyVolley {

    private static MyVolley instance;
    private final RequestQueue requestQueue = new RequestQueue();

    private MyVolley() {
    }

    public static synchronized MyVolley getInstance(Context context) {
        if (instance == null) {
            instance = new MyVolley();
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
