// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs each added request with HttpURLConnection on a worker thread and posts the parsed result,
 * or the VolleyError, to the main Looper. A reply of 400 or more becomes a ServerError that
 * holds the reply; a failed connection becomes a VolleyError wrapping the IOException.
 */
public class RequestQueue {

    private static final int THREADS = 4;

    private final ExecutorService executor = Executors.newFixedThreadPool(THREADS, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "volley-network");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Volley's RequestQueue dispatches only after start() and can answer from its own cache; this
     * stub runs each request at once on a worker, with no cache of its own.
     */
    public void add(final Request<?> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private <T> void perform(final Request<T> request) {
        try {
            NetworkResponse response = execute(request);
            // Volley turns 401 and 403 into AuthFailureError, timeouts into TimeoutError and
            // failed connections into NoConnectionError; here they become ServerError or a plain
            // VolleyError.
            if (response.statusCode >= 400) {
                throw new ServerError(response);
            }
            final T result = request.parseNetworkResponse(response);
            postToMain(new Runnable() {
                @Override
                public void run() {
                    request.deliverResponse(result);
                }
            });
        } catch (VolleyError e) {
            postError(request, e);
        } catch (IOException e) {
            postError(request, new VolleyError(e));
        }
    }

    private void postError(final Request<?> request, final VolleyError error) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                request.deliverError(error);
            }
        });
    }

    private void postToMain(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    /** Sends the request, again after a timeout while the retry policy allows it. */
    private NetworkResponse execute(Request<?> request) throws IOException, VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        while (true) {
            try {
                return send(request, policy.getCurrentTimeout());
            } catch (SocketTimeoutException e) {
                if (!policy.retry()) {
                    throw e;
                }
            }
        }
    }

    private NetworkResponse send(Request<?> request, int timeoutMs) throws IOException, VolleyError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // This flag only sets the connection's own cache use, while Volley uses it to decide
            // whether the reply enters its request cache.
            connection.setUseCaches(request.shouldCache());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body == null) {
                    body = new byte[0];
                } else if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            } else {
                connection.setRequestMethod("GET");
            }
            int statusCode = connection.getResponseCode();
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new NetworkResponse(statusCode, readAll(in), headers);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, count);
            }
            in.close();
        }
        return bytes.toByteArray();
    }
}
