// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley.error;

/** Thrown by getHeaders() and the other request parts when credentials can't be supplied. */
public class AuthFailureError extends VolleyError {
}
