// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/** A failed request; networkResponse holds the server's reply when there was one. */
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
