// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley;

/** Timeout of the next attempt, and whether a timed-out request is tried again. */
public interface RetryPolicy {

    int getCurrentTimeout();

    /** Counts one more attempt; false when none is left. */
    boolean retry();
}
