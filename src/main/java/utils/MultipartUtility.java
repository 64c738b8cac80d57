/*
 * Builds a multipart/form-data request by hand over an HttpURLConnection. The constructor sets
 * POST and a content type carrying the boundary, the add methods write parts, and finish writes
 * the closing boundary, requires HTTP 200 and returns the body. The output stream opens lazily on
 * the first write, which fixes the request headers, so headers must be added before any part and
 * finish must come last.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A multipart/form-data POST: add headers, fields and files, then finish() sends the closing
 * boundary and returns the reply's body.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";
    /**
     * The boundary is "===", the current milliseconds, then "===". It appears in the content type
     * and before every part.
     */
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection connection;
    private final String charset;
    private OutputStream outputStream;

    public MultipartUtility(String requestURL, String charset) throws Exception {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    /**
     * Headers go out with the request, so add them before any field or file.
     */
    public void addHeaderField(String name, String value) {
        connection.setRequestProperty(name, value);
    }

    public void addFormField(String name, String value) throws Exception {
        // A field part is the boundary line, its disposition, a text/plain type with the charset,
        // a blank line, then the value and CRLF, all encoded in charset.
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
                + "Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED
                + value + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws Exception {
        String fileName = uploadFile.getName();
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED
                + "Content-Type: " + URLConnection.guessContentTypeFromName(fileName) + LINE_FEED
                + "Content-Transfer-Encoding: binary" + LINE_FEED + LINE_FEED);
        // The file bytes are copied raw in 8 KiB chunks. outputStream is already open here because
        // the header write just before opened it.
        try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
        // This CRLF ends the file data before the next boundary.
        write(LINE_FEED);
    }

    public String finish() throws Exception {
        // The closing delimiter is the boundary followed by "--".
        write("--" + boundary + "--" + LINE_FEED);
        outputStream.close();
        try {
            // Any status other than 200 throws, and the finally block disconnects on success and
            // on failure alike.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("Server returned non-OK status: " + status);
            }
            return WebHandler.readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private void write(String text) throws Exception {
        // The output stream is opened on the first write and reused for all later writes.
        if (outputStream == null) {
            outputStream = connection.getOutputStream();
        }
        outputStream.write(text.getBytes(charset));
    }
}
