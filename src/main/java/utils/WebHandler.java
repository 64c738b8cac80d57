/*
 * Posts a JSON body over HTTP on the calling thread and returns the whole reply as UTF-8 text,
 * whatever the status. callByPost writes the body, chooses the stream by status code and lets
 * readAll drain it. The finally block disconnects even when a step throws.
 */
package utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class WebHandler {

    /**
     * POSTs json as the request body and returns the reply's body.
     */
    public static String callByPost(String json, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            // From status 400 up, the body comes from the error stream, so a 404 or 500 reply
            // returns its text instead of throwing. A null error stream gives "" in readAll.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return readAll(in);
        } finally {
            connection.disconnect();
        }
    }

    static String readAll(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, length);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
