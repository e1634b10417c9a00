/*
 * Makes a blocking HTTP call, so callers run it off the main thread, as each task here does in
 * doInBackground. get and post share send, which switches to POST only when a body is given.
 */
package com.lorsalia.laundrica.activities.services;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The GET and JSON POST that the loaders below share. Both return the reply text, or an empty
 * string when the server can't be reached or answers with an error status.
 */
public class HttpRequest {

    public static String get(String address) {
        return send(address, null);
    }

    public static String post(String address, String body) {
        return send(address, body);
    }

    private static String send(String address, String body) {
        StringBuilder buffer = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(address).openConnection();
            // Connecting waits at most 5 s and each read at most 10 s; a timeout throws and the
            // call returns whatever was read so far, usually "".
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(10000);
            // A null body keeps the default GET method and sends no content.
            if (body != null) {
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection.setRequestProperty("Accept", "*/*");
                // Output must be enabled before getOutputStream, and the headers must be set
                // before the body is written, because writing starts the request.
                urlConnection.setDoOutput(true);
                DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
                outputStream.write(body.getBytes("UTF-8"));
                outputStream.close();
            }
            // getInputStream throws for error statuses such as 404 or 500, which is how those
            // calls end with an empty reply.
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which suits JSON but drops any line breaks
                // inside the text.
                buffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected on success and on failure alike.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return buffer.toString();
    }
}
