// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/** The server answered with a status of 400 or more; networkResponse holds its reply. */
public class ServerError extends VolleyError {

    public ServerError(NetworkResponse response) {
        super(response);
    }
}
