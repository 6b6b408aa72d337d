// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley.toolbox;

import java.util.Locale;
import java.util.Map;

public class HttpHeaderParser {

    private HttpHeaderParser() {
    }

    /** The charset parameter of the Content-Type header, or defaultCharset when it has none. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                for (String part : header.getValue().split(";")) {
                    String parameter = part.trim();
                    if (parameter.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                        return parameter.substring("charset=".length()).trim();
                    }
                }
            }
        }
        return defaultCharset;
    }
}
