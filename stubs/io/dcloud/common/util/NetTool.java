// Stand-in for the host runtime.
package io.dcloud.common.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NetTool {
    /** The reply's body, or null; flag is not used here. */
    public static byte[] httpPost(String url, String body, Map<String, String> headers, int timeout, boolean flag) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            headers.forEach(connection::setRequestProperty);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes());
            }
            return connection.getInputStream().readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
