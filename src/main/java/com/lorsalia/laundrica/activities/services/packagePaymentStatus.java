/*
 * Posts a JSON body to a URL on a background thread and passes the text reply to an IMessage
 * listener, or shows the stored error text as a toast when the reply is empty. The first argument
 * to execute is the URL and the second is the request body. Any exception text is saved in a field
 * during doInBackground and read later by onPostExecute on the UI thread.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorsalia.laundrica.activities.beans.IMessage;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class packagePaymentStatus extends AsyncTask<String, Void, String> {

    private String exception;
    private WeakReference<Context> context;
    private IMessage listenre;

    public packagePaymentStatus(Context context, IMessage listenre) {
        this.context = new WeakReference<Context>(context);
        this.listenre = listenre;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... values) {
        // Starts empty, so a failure or an empty reply body both reach onPostExecute as "", which
        // selects the toast branch.
        String result = "";
        URL url;
        HttpURLConnection conn = null;
        try {
            url = new URL(values[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "*/*");
            conn.setDoOutput(true);
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(values[1].getBytes("UTF-8"));
            outStream.flush();
            outStream.close();
            // Reading the response code sends the request; for HTTP error statuses the next
            // getInputStream call throws, so control jumps to the catch block.
            conn.getResponseCode();
            InputStream is = conn.getInputStream();
            InputStreamReader in = new InputStreamReader(is);
            // Reads one character at a time through a reader that uses the platform default
            // charset.
            int inputStreamData = in.read();
            while (inputStreamData != -1) {
                result += (char) inputStreamData;
                inputStreamData = in.read();
            }
        } catch (Exception e) {
            // Kept for onPostExecute; if the reply was empty and nothing was thrown, the field is
            // still null and the toast text becomes " null".
            exception = e.toString();
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // s cannot be null here because doInBackground always returns the result that started as
        // "".
        if (!s.isEmpty()) {
            listenre.setMessage(s);
        } else {
            Toast.makeText(context.get(), " " + exception, Toast.LENGTH_SHORT).show();
        }
    }
}
