// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley;

import com.android.volley.error.VolleyError;

/** Holds the two callbacks a Request reports to, on the main thread. */
public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
