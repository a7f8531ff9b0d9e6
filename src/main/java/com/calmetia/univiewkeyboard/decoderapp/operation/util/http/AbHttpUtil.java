/*
 * Runs GET and POST requests with HttpURLConnection on a fixed pool of three threads and reports
 * to an AbHttpResponseListener. get and post build the URL or form body on the caller's thread,
 * then queue request. request sends start, opens the connection and reads the whole body with
 * progress messages. It then picks success or failure by status and always sends finish. One
 * shared instance holds the pool, the debug switch and the timeout for all requests.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util.http;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client of the cloud calls, on HttpURLConnection. Requests run on a background pool; the
 * listener hears onStart, then onSuccess (status 2xx, body as text or bytes after its type) or
 * onFailure (other status or an I/O error), then onFinish, on the main thread.
 */
public class AbHttpUtil {
    private static final String TAG = "AbHttpUtil";
    private static AbHttpUtil instance;

    /**
     * At most three requests run at once; any more wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private boolean debug = false;
    /**
     * Used for connecting and for each read, so a slow body may take longer than this in total.
     */
    private int timeout = 10 * 1000;

    private AbHttpUtil() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Connect and read timeout in milliseconds.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void get(final String url, final AbRequestParams params, final AbHttpResponseListener listener) {
        String query = params == null ? "" : params.getParamString();
        // Params are appended with "&" when the URL already has a query: "base?x=1" with "y=2"
        // gives "base?x=1&y=2".
        final String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request("GET", fullUrl, null, listener);
            }
        });
    }

    public void post(final String url, final AbRequestParams params, final AbHttpResponseListener listener) {
        // Never null, so a POST always writes a body, empty when params is null; get passes null,
        // so nothing is written.
        final String body = params == null ? "" : params.getParamString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request("POST", url, body, listener);
            }
        });
    }

    private void request(String method, String url, String body, AbHttpResponseListener listener) {
        listener.sendStartMessage();
        HttpURLConnection connection = null;
        try {
            if (debug) {
                Log.d(TAG, method + " " + url);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // Below 400 the body comes from the input stream, otherwise from the error stream. The
            // error stream may be null, and the content is then empty.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getContentLength is -1 when the server sends no length, and that value reaches
            // onProgress as the total.
            byte[] content = in == null ? new byte[0] : read(in, connection.getContentLength(), listener);
            if (debug) {
                Log.d(TAG, "status " + statusCode + ", " + content.length + " bytes");
            }
            // Only 2xx counts as success. Any other status goes to onFailure with the body and an
            // IOException naming the status.
            if (statusCode >= 200 && statusCode < 300) {
                if (listener instanceof AbBinaryHttpResponseListener) {
                    ((AbBinaryHttpResponseListener) listener).sendSuccessMessage(statusCode, content);
                } else if (listener instanceof AbStringHttpResponseListener) {
                    ((AbStringHttpResponseListener) listener).sendSuccessMessage(statusCode, new String(content, StandardCharsets.UTF_8));
                }
            } else {
                // The body is decoded as UTF-8 whatever charset the server declares.
                listener.sendFailureMessage(statusCode, new String(content, StandardCharsets.UTF_8),
                        new IOException("HTTP status " + statusCode));
            }
        } catch (IOException e) {
            // An I/O failure has no HTTP status, so 0 is reported in its place.
            listener.sendFailureMessage(0, e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs in finally, so finish follows every start, after the success or failure
            // message.
            listener.sendFinishMessage();
        }
    }

    private static byte[] read(InputStream in, int totalSize, AbHttpResponseListener listener) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            // One progress message per read: a 10000-byte body read in full 4096-byte chunks
            // reports 4096, 8192 and 10000.
            listener.sendProgressMessage(out.size(), totalSize);
        }
        in.close();
        return out.toByteArray();
    }
}
