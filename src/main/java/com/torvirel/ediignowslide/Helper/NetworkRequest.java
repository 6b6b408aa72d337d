/*
 * Performs one HTTP request off the main thread and hands the parsed JSON reply to a callback. The
 * constructor URL-encodes the parameter map into a query string and appends the relative part to
 * the fixed base URL. doInBackground either writes that string as a form body for POST or, for any
 * other method, appends it to the URL, then reads the whole reply as UTF-8 and parses it as a
 * JSONObject. Every caught failure records an ErrorType and yields null, and onPostExecute routes
 * null to onRequestFailed and anything else to onRequestSuccess.
 */
package com.torvirel.ediignowslide.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest extends AsyncTask<Void, String, JSONObject> {

    /**
     * Kept as a field so the finally block can close it whichever branch opened it.
     */
    protected InputStream in;
    private CallbackInterface callbackInterface;
    private Context context;
    private String postParamURL;
    /**
     * The base ends with "?", so relationPrefixURL lands directly after it, and for GET the
     * encoded parameters follow with no separator added.
     */
    private String PREFIX_URL = "http://media-host.example/images/get_image_url_api.php?";
    /**
     * Stays NETWORK_ERROR unless one of the catch blocks in doInBackground replaces it.
     */
    private ErrorType errorType = ErrorType.NETWORK_ERROR;
    private boolean isProgress = true;
    private String method;

    public NetworkRequest(Context context, CallbackInterface callbackInterface, HashMap<String, String> mJsonParams,
                          String relationPrefixURL, String method) {
        // Parameters are encoded once here, so later changes to the caller's map are not sent.
        postParamURL = getPostDataString(mJsonParams);
        this.callbackInterface = callbackInterface;
        this.context = context;
        this.method = method;
        PREFIX_URL = PREFIX_URL + relationPrefixURL;
    }

    /**
     * Same as the other constructor but also stores isProgress.
     */
    public NetworkRequest(Context context, boolean isProgress, CallbackInterface callbackInterface, HashMap<String, String> mJsonParams,
                          String relationPrefixURL, String method) {
        postParamURL = getPostDataString(mJsonParams);
        this.callbackInterface = callbackInterface;
        this.context = context;
        this.method = method;
        PREFIX_URL = PREFIX_URL + relationPrefixURL;
        this.isProgress = isProgress;
    }

    /**
     * Joins "key=value" pairs with "&", each part URL-encoded as UTF-8; for example {"a b":"1&2"}
     * gives "a+b=1%262", and an empty map gives "". Pair order follows HashMap iteration and is
     * unspecified. If encoding a value throws, the exception is printed and the loop continues,
     * leaving that pair's key and "=" already appended.
     */
    private String getPostDataString(HashMap<String, String> params) {
        try {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }
                try {
                    result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    result.append("=");
                    result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            StringBuilder result = new StringBuilder();
            // Only "POST", in any letter case, takes this branch; every other method string goes
            // to the GET branch, where an unsupported name makes setRequestMethod throw a
            // ProtocolException, reported as IO_ERROR.
            if (method.equalsIgnoreCase("POST")) {
                URL url = new URL(PREFIX_URL);
                Log.i("POST URL PARAM", PREFIX_URL + postParamURL);
                HttpURLConnection connectionPost = (HttpURLConnection) url.openConnection();
                connection = connectionPost;
                connectionPost.setRequestMethod(method);
                connectionPost.setDoInput(true);
                connectionPost.setDoOutput(true);
                connectionPost.setUseCaches(false);
                connectionPost.setRequestMethod("POST");
                connectionPost.setRequestProperty("Accept", "application/json");
                connectionPost.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // URLEncoder output is pure ASCII, so the character count equals the number of
                // bytes written below.
                connectionPost.setRequestProperty("Content-Length", "" + String.valueOf(postParamURL.length()));
                // Getting the output stream opens the connection, so no explicit connect() is
                // needed on this branch.
                OutputStream out = connectionPost.getOutputStream();
                out.write(postParamURL.getBytes());
                out.close();
                in = connectionPost.getInputStream();
            } else {
                Log.i("GET URL PARAM", PREFIX_URL + postParamURL);
                URL urlGet = new URL(PREFIX_URL + postParamURL);
                HttpURLConnection connectionGet = (HttpURLConnection) urlGet.openConnection();
                connection = connectionGet;
                connectionGet.setUseCaches(false);
                connectionGet.setDoInput(true);
                connectionGet.setDoOutput(false);
                connectionGet.setRequestMethod(method);
                connectionGet.connect();
                in = connectionGet.getInputStream();
            }
            // Lines are joined without their breaks, which does not change the meaning of a JSON
            // document.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            Log.i("result", result.toString());
            // The reply must be a single JSON object; an array or an empty body throws
            // JSONException and ends as JSON_PARSER_ERROR.
            return new JSONObject(result.toString());
        } catch (MalformedURLException e) {
            errorType = ErrorType.PAGE_NOT_FOUND;
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            errorType = ErrorType.IO_ERROR;
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            errorType = ErrorType.JSON_PARSER_ERROR;
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        if (jsonObject == null) {
            callbackInterface.onRequestFailed(errorType);
        } else {
            callbackInterface.onRequestSuccess(jsonObject);
        }
    }

    public enum ErrorType {
        NETWORK_ERROR,
        IO_ERROR,
        JSON_PARSER_ERROR,
        PAGE_NOT_FOUND
    }

    public interface CallbackInterface {
        public void onRequestSuccess(JSONObject jsonObject);

        public void onRequestFailed(ErrorType errorType);
    }
}
