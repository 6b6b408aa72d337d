// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * One HTTP call: method, URL, headers and body go out; the reply is parsed by the subclass and
 * handed to the listener, or a VolleyError to the error listener. RequestQueue runs it.
 */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private static final int DEFAULT_TIMEOUT_MS = 2500;

    private final int method;
    private final String url;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private boolean shouldCache = true;
    private volatile boolean canceled;

    protected Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /** Form fields sent as the body of a POST whose subclass sends no other body; none by default. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null) {
            return null;
        }
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            return form.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /** The listeners are not called for a request cancelled before its result arrives. */
    public void cancel() {
        canceled = true;
    }

    /** Turns a reply with a status below 400 into the result, or throws when it can't. */
    protected abstract T parseNetworkResponse(NetworkResponse response) throws VolleyError;

    int getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    boolean shouldCache() {
        return shouldCache;
    }

    void deliverResponse(T response) {
        if (!canceled) {
            listener.onResponse(response);
        }
    }

    void deliverError(VolleyError error) {
        if (!canceled) {
            errorListener.onErrorResponse(error);
        }
    }
}
