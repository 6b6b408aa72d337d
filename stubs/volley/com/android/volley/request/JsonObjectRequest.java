// Stand-in for the Volley fork's API, written from the app's calls.
package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/** Sends jsonRequest as JSON text (no body when it is null) and parses the reply as a JSONObject. */
public class JsonObjectRequest extends Request<JSONObject> {

    private final JSONObject jsonRequest;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.jsonRequest = jsonRequest;
    }

    @Override
    public byte[] getBody() {
        return jsonRequest == null ? null : jsonRequest.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected JSONObject parseNetworkResponse(NetworkResponse response) throws VolleyError {
        try {
            return new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")));
        } catch (JSONException e) {
            // Volley reports a reply it can't parse as a ParseError; this stub gives a plain
            // VolleyError.
            throw new VolleyError(e);
        } catch (UnsupportedEncodingException e) {
            throw new VolleyError(e);
        }
    }
}
