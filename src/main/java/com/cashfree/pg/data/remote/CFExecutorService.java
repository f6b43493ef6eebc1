/*
 * Sends form-encoded POST requests on a background thread and reports the outcome through listener
 * callbacks. A shared instance owns one worker thread. executePostRequest queues a task that
 * encodes the params, opens the connection and writes the body. It then reads either the response
 * or the error stream through read and passes the text to the success or error listener.
 */
package com.cashfree.pg.data.remote;

import com.cashfree.pg.data.remote.api.APIErrorListener;
import com.cashfree.pg.data.remote.api.APISuccessListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's HTTP requests off the calling thread. */
public class CFExecutorService {
    private static final CFExecutorService INSTANCE = new CFExecutorService();
    /**
     * There is one worker thread, so queued requests run one at a time in the order they were
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CFExecutorService getInstance() {
        return INSTANCE;
    }

    /** POSTs params as a form with the headers; a 2xx answer goes to success, anything else to error. */
    public void executePostRequest(String url, Map<String, String> headers, Map<String, String> params,
                                   APISuccessListener success, APIErrorListener error) {
        // Both listeners are called on the worker thread, never on the caller's thread.
        executor.execute(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // '&' goes only between pairs; with no params the body is empty.
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // This is set before the custom headers, so a Content-Type entry in headers
                // replaces it.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // For example, 204 counts as success, while 304 or 404 goes to the error listener.
                boolean ok = code >= 200 && code < 300;
                // The error stream may be null; read then gives an empty string.
                String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
                connection.disconnect();
                if (ok) {
                    success.onSuccess(body);
                } else {
                    // An empty error body becomes, for example, "HTTP 503".
                    error.onError(body.isEmpty() ? "HTTP " + code : body);
                }
            } catch (IOException e) {
                // A null exception message reaches the listener as the text "null".
                error.onError(String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
